/*
 * A confirm dialog for the phone exchange form. When the user confirms, it shows
 * PhoneExchangeView's loading dialog and submits the user id, the selected format id and the
 * entered phone number through ExchangeManager's submitExchangeNoImage, with ExchangeCallback
 * receiving the result. Cancel does nothing.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.view.View;

import com.lf.mm.activity.content.exchange.OrderConfirmDialog;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.user.bean.UserAccount;

final class PhoneExchangeConfirmDialog extends OrderConfirmDialog {
	PhoneExchangeView owner;

	PhoneExchangeConfirmDialog(PhoneExchangeView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public final void onCancel(View view) {
		return;
	}

	@Override
	public final void onConfirm(View view) {

		// super.onConfirm runs first, and then the loading dialog shows while the request is sent.
		super.onConfirm(view);

		owner.loadingDialog.showLoading();

		UserAccount user = UserManager.getInstance(getContext()).getUser();
		String mUserId = user.getUserId();

		ExchangeManager.getInstance(getContext()).submitExchangeNoImage(
				mUserId, "1", owner.selectedItem.getFormatId(),
				owner.phoneEdit.getText().toString(), 1,
				new ExchangeCallback(this));
	}
}
