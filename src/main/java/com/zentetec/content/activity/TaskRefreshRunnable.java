package com.zentetec.content.activity;

/**
 * Posted 400 ms after a finished task is handled; calls playNextTaskAnimation on the activity.
 */
final class TaskRefreshRunnable implements Runnable {
	private TaskMessageHandler handler;

	TaskRefreshRunnable(TaskMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.activity.playNextTaskAnimation();
	}
}
