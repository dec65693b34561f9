/*
 * Acts as the callback for a step's own work and, on completion, submits that step to
 * moneyManager. One platform value goes through submitReward with the reward and a type flag,
 * handled by ReportingCallback; all others go through submitTask, handled by ProcessCallback.
 * Errors are posted to the handler thread, and progress is ignored.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskStep;

final class TaskStepHandler implements TaskStepCallback {
	final TaskDownload download;
	private final TaskStep step;
	private final TaskStep linkedStep;
	private final TaskStepCallback callback;

	TaskStepHandler(TaskDownload download, TaskStep step, TaskStep linkedStep, TaskStepCallback callback) {
		this.download = download;
		this.step = step;
		this.linkedStep = linkedStep;
		this.callback = callback;
	}

	/**
	 * The argument is ignored; the submission always uses the step stored at construction.
	 */
	@Override
	public final void onTaskComplete(TaskStep completedStep) {
		// This platform is committed together with the task id and type flag
		if (this.step.getTaskInfo().getPlatform().equals("\u6652\u9482")) {
			// The flag is true only when the type code is exactly "10". On this branch the
			// callback passed in is not used, because ReportingCallback reports to taskListener
			// instead.
			this.download.moneyManager.submitReward(this.step, this.step.getReward(), Boolean.valueOf("10".equals(this.step.getTypeCode())), this.step.getTaskInfo().getPlatform(), new ReportingCallback(this, this.step, this.linkedStep));
		} else {
			this.download.moneyManager.submitTask(this.step, new ProcessCallback(this, this.step, this.linkedStep, this.callback));
		}
	}

	@Override
	public final void onTaskError(TaskStep failedStep, String message) {
		// The error carries the failedStep argument, not the stored step.
		this.download.handler.post(new CallbackFailureRunnable(this, this.callback, failedStep, message));
	}

	@Override
	public final void onProgress(TaskStep progressStep, int progress) {
	}
}
