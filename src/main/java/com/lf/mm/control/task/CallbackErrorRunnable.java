/*
 * Posted by ProcessCallback to TaskDownload's handler, so that a failed task submission reaches
 * the step callback on that handler's thread; a null callback drops the message.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskStep;

final class CallbackErrorRunnable implements Runnable {
	private final TaskStep step;
	private final TaskStepCallback callback;
	private final String message;

	CallbackErrorRunnable(ProcessCallback processCallback, TaskStepCallback callback, TaskStep step, String message) {
		this.callback = callback;
		this.step = step;
		this.message = message;
	}

	@Override
	public final void run() {
		if (this.callback != null)
			this.callback.onTaskError(this.step, this.message);
	}
}
