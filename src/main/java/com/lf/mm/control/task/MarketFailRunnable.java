package com.lf.mm.control.task;

final class MarketFailRunnable implements Runnable {

	private MarketPraiseCallback callback;
	private final String message;

	MarketFailRunnable(MarketPraiseCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public final void run() {
		callback.host.listener.onTaskError(MarketPraiseTask.lastLaunch.task, message);
	}
}
