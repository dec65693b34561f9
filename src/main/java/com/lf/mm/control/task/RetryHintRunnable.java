/*
 * Posted when points are not granted: it marks the held step -1 and shows the listener a hint that
 * the task is almost done.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskStep;

final class RetryHintRunnable implements Runnable {

	RetryHintRunnable(AddPointsCallback o, StepCallbackHolder te, TaskStep tt) {
		entry = te;
		task = tt;
	}

	public void run() {
		entry.taskInfo.setState(-1);
		if (entry.listener != null) {
			// The error names the step given to AddPointsCallback, not the one held in the entry.
			entry.listener.onTaskError(task, "任务还差一点就可以完成啦");
		}
	}

	private final StepCallbackHolder entry;
	private final TaskStep task;
}
