/*
 * Forwards a click on the dialog's second button to the owning dialog's onCancel hook.
 */
package com.zentetec.content.activity;

import android.view.View;

final class DialogNegativeListener implements View.OnClickListener {
	private BaseTwoButtonDialog dialog;

	DialogNegativeListener(BaseTwoButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onCancel();
	}
}
