/*
 * Callback contract for observers of task progress: a step credited, or all task state reset.
 */
package com.lf.mm.control;

import com.lf.mm.control.task.model.TaskStep;

/**
 * Told when a task step has been credited, and when the task state is reset.
 */
public interface TaskListener {
	void onTaskUpdated(TaskStep step);

	void onTaskReset();
}
