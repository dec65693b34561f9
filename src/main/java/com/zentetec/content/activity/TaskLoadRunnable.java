package com.zentetec.content.activity;

/**
 * Wraps playNextTaskAnimation in a Runnable so it can be posted.
 */
final class TaskLoadRunnable implements Runnable {
	private TaskActivity activity;

	TaskLoadRunnable(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.playNextTaskAnimation();
	}
}
