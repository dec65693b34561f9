package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskStep;

/**
 * Plain pair of a task callback and the task step it reports on.
 */
public final class StepCallbackHolder {

	public TaskStepCallback listener;
	public TaskStep taskInfo;

	public StepCallbackHolder(TaskStepCallback taskcallback, TaskStep task) {
		this.listener = taskcallback;
		this.taskInfo = task;
	}
}
