/*
 * Click handler for the cancel button of AlipayOrderDialog: it dismisses the dialog first and then
 * passes the clicked view to the dialog's onCancel hook.
 */
package com.lf.mm.activity.content.exchange;

import android.view.View;

final class AlipayCancelListener implements View.OnClickListener {

	private AlipayOrderDialog dialog;

	AlipayCancelListener(AlipayOrderDialog mDialog) {
		dialog = mDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		dialog.onCancel(v);
	}

}
