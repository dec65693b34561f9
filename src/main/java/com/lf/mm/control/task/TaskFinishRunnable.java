/*
 * Reports the holder's web task as complete to that task's listener when run.
 */
package com.lf.mm.control.task;

final class TaskFinishRunnable implements Runnable {

	private WebOpenCallback holder;

	TaskFinishRunnable(WebOpenCallback holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.web.listener.onTaskComplete(holder.web.task);
	}
}
