/*
 * Dismisses the TaskActivity's loading dialog when run, if one exists, and does nothing else.
 */
package com.zentetec.content.activity;

final class TaskPollRunnable implements Runnable {
	private TaskActivity activity;
	
	TaskPollRunnable(TaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
}
