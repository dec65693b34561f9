/*
 * Tells the web task's listener that the task completed; WebTaskCallback posts it on the main
 * handler only when a listener is set.
 */
package com.lf.mm.control.task;

final class WebSuccessRunnable implements Runnable {

	private WebTaskCallback callback;

	WebSuccessRunnable(WebTaskCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.web.listener.onTaskComplete(callback.web.task);
	}
}
