/*
 * Forwards a click on the dialog's first button to the owning dialog's onConfirm hook.
 */
package com.zentetec.content.activity;

import android.view.View;

final class DialogPositiveListener implements View.OnClickListener {
	private BaseTwoButtonDialog dialog;

	DialogPositiveListener(BaseTwoButtonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onConfirm();
	}
}
