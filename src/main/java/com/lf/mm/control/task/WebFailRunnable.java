/*
 * Passes an error message for the web task to its listener; WebTaskCallback checks that a listener
 * is set before posting it.
 */
package com.lf.mm.control.task;

final class WebFailRunnable implements Runnable {

	private final String message;
	private WebTaskCallback callback;

	WebFailRunnable(WebTaskCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public final void run() {
		callback.web.listener.onTaskError(callback.web.task, message);
	}
}
