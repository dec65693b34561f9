/*
 * Forwards task-step outcomes to the owning TaskItemView2. Completion and error post codes 100 and
 * 110 to its status handler when one exists, and an error also shows its message as a toast.
 */
package com.zentetec.content.view;

import android.widget.Toast;

import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskStep;

/**
 * Task outcome callbacks for a TaskItemView2. Progress is ignored here.
 */
final class TaskStatusListener implements TaskStepCallback {
	
	private TaskItemView2 owner;
	
	TaskStatusListener(TaskItemView2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(final TaskStep step,
			final int progress) {
	}

	@Override
	public final void onTaskComplete(final TaskStep step) {
		if (TaskItemView2.getStatusHandler(this.owner) != null)
			TaskItemView2.getStatusHandler(this.owner).sendEmptyMessage(100);
	}

	@Override
	public final void onTaskError(TaskStep step,String error) {
		if (TaskItemView2.getStatusHandler(this.owner) != null)
			TaskItemView2.getStatusHandler(this.owner).sendEmptyMessage(110);
		
		// The toast is shown whether or not a handler exists.
		this.owner.toaster.show(this.owner.context, error, Toast.LENGTH_SHORT);
	}
}
