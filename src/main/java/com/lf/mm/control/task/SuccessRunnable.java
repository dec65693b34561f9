package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskStep;

/**
 * Runs on TaskDownload's handler thread after ProcessCallback reports a successful submission.
 */
final class SuccessRunnable implements Runnable {
	private final TaskStep linkedStep;
	private final TaskStep step;
	private final TaskStepCallback callback;

	SuccessRunnable(ProcessCallback processCallback, TaskStep linkedStep, TaskStep step, TaskStepCallback callback) {
		this.linkedStep = linkedStep;
		this.step = step;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Both steps are marked finished before the callback fires, so the callback already sees
		// them as finished.
		this.linkedStep.setFinished(true);
		this.step.setFinished(true);
		if (this.callback != null)
			this.callback.onTaskComplete(this.step);
	}
}
