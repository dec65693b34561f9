/*
 * Posted by SecondaryListener.onTaskComplete to report completion to the wrapped callback on the
 * handler thread; a null callback is skipped.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskStep;

final class SecondarySuccessRunnable implements Runnable {
	private final TaskStepCallback callback;
	private final TaskStep step;

	SecondarySuccessRunnable(SecondaryListener listener, TaskStepCallback callback, TaskStep step) {
		this.callback = callback;
		this.step = step;
	}

	@Override
	public final void run() {
		if (this.callback != null)
			this.callback.onTaskComplete(this.step);
	}
}
