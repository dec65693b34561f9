/*
 * ActionCallback whose perform dismisses the TaskActivity's loading dialog when one has been
 * created; otherwise it does nothing.
 */
package com.zentetec.content.activity;

import com.lf.mm.activity.content.View.ActionCallback;

final class TaskRefreshCallback implements ActionCallback {
	private TaskActivity activity;

	TaskRefreshCallback(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void perform() {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
}
