/*
 * A confirm dialog for the Alipay exchange form. When the user confirms, it shows the owning
 * ExchangeView's loading dialog and submits the user id, the selected format id and the two text
 * fields through ExchangeManager, and ExchangeResultCallback ends the request. Cancel does
 * nothing.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.view.View;

import com.lf.mm.activity.content.exchange.AlipayOrderDialog;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.user.bean.UserAccount;

final class ExchangeConfirmDialog extends AlipayOrderDialog {
	ExchangeView owner;

	ExchangeConfirmDialog(ExchangeView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public final void onCancel(View view) {
		return;
	}

	@Override
	public final void onConfirm(View view) {

		// super.onConfirm runs before the loading dialog shows. ExchangeResultCallback hides that
		// dialog on both success and failure.
		super.onConfirm(view);

		owner.loadingDialog.showLoading();

		UserAccount user = UserManager.getInstance(getContext()).getUser();
		String mUserId = user.getUserId();

		ExchangeManager.getInstance(getContext()).submitExchangeWithImage(
				mUserId,
				"3",
				owner.selectedItem.getFormatId(),
				owner.payIdEdit.getText().toString(),
				owner.alipayNameEdit.getText().toString(),
				1,
				new ExchangeResultCallback(this));
	}
}
