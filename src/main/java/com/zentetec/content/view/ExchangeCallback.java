/*
 * Finishes a phone exchange started from a PhoneExchangeConfirmDialog. Both outcomes close the
 * loading dialog held by the dialog's owner. A failure then shows a toast with the returned
 * message, and a success logs an analytics event and opens ExchangeSuccessActivity.
 */
package com.zentetec.content.view;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("rawtypes")
final class ExchangeCallback implements IncomeCallback {
	ExchangeCallback(PhoneExchangeConfirmDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onFailure(int code, String message) {
		owner.owner.loadingDialog.closeDialog();
		Toast.makeText(owner.getContext(), "兑换失败:" + message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(Object result) {
		
		// The event value joins "phone" and the exchange limit, so a limit of 10 gives "phone10".
		MobclickAgent.onEvent(owner.getContext(), "convert_croduct_accomplish","phone"+owner.owner.exchangeLimit);
		
		owner.owner.loadingDialog.closeDialog();
		
		Intent intent = new Intent(owner.getContext(),ExchangeSuccessActivity.class);
		owner.getContext().startActivity(intent);
	}

	private PhoneExchangeConfirmDialog owner;
}
