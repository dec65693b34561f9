package com.zentetec.content.view;

import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskStep;

/**
 * Used for type 130 steps. Only completion matters, and it refreshes the card's status; points and
 * errors are ignored.
 */
final class TaskRefreshListener implements TaskStepCallback {

    @Override
    public final void onProgress(TaskStep parammTaskStep, int paramInt) {
    }

    @Override
    public final void onTaskComplete(TaskStep parammTaskStep) {
        this.owner.updateStatus(parammTaskStep);
    }

    @Override
    public final void onTaskError(TaskStep parammTaskStep, String paramString) {
    }

    private TaskItemView owner;

    TaskRefreshListener(TaskItemView taskitemview) {
        super();
        owner = taskitemview;
    }
}
