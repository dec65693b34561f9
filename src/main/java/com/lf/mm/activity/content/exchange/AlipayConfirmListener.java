/*
 * Click handler for the OK button of AlipayOrderDialog: it dismisses the dialog first and then
 * passes the clicked view to the dialog's onConfirm hook.
 */
package com.lf.mm.activity.content.exchange;

import android.view.View;

final class AlipayConfirmListener implements View.OnClickListener {

	private AlipayOrderDialog dialog;

	AlipayConfirmListener(AlipayOrderDialog mDialog) {
		dialog = mDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		dialog.onConfirm(v);
	}

}
