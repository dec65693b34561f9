/*
 * Reports success for the task held in MarketPraiseTask.lastLaunch, read when run executes rather
 * than when it was posted.
 */
package com.lf.mm.control.task;

final class MarketSuccessRunnable implements Runnable {

	private MarketPraiseCallback callback;

	MarketSuccessRunnable(MarketPraiseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.host.listener.onTaskComplete(MarketPraiseTask.lastLaunch.task);
	}
}
