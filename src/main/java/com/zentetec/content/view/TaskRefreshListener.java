package com.zentetec.content.view;

import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskStep;

/**
 * Used for type 130 steps. Only completion matters, and it refreshes the card's status; progress and
 * errors are ignored.
 */
final class TaskRefreshListener implements TaskStepCallback {

    @Override
    public final void onProgress(TaskStep step, int progress) {
    }

    @Override
    public final void onTaskComplete(TaskStep step) {
        this.owner.updateStatus(step);
    }

    @Override
    public final void onTaskError(TaskStep step, String error) {
    }

    private TaskItemView owner;

    TaskRefreshListener(TaskItemView owner) {
        super();
        this.owner = owner;
    }
}
