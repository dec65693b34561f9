/*
 * Listens to a sign step (type 20) started from TaskItemView.onClick. Completion refreshes the
 * card's status, and an error restarts the task's download steps.
 */
package com.zentetec.content.view;

import android.widget.Toast;

import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class TaskRetryListener implements TaskStepCallback {

    @Override
    public final void onProgress(TaskStep step, int progress) {
    }

    @Override
    public final void onTaskComplete(TaskStep step) {
        this.owner.updateStatus(step);
    }

    @Override
    public final void onTaskError(TaskStep step, String error) {
        // Every step of the task is checked, not only the one that failed.
        List<TaskStep> steps = step.getTask().getSteps();
        for (int i = 0; ; i++) {
            if (i >= steps.size()) {
                return;
            }
            TaskStep retryStep = steps.get(i);
            // Download steps are marked "101" and started again
            if (("10".equals(retryStep.getStepType()))
                    || ("101".equals(retryStep.getStepType()))
                    || ("5".equals(retryStep
                    .getStepType()))) {
                this.owner.toaster.show(this.owner.context, error + " 开始重新下载", Toast.LENGTH_SHORT);
                retryStep.setStepType("101");
                // startTask sets busy on its first run, and only the handler clears it later. With
                // two matching steps, both are toasted, retyped and logged, but only the first
                // starts; if the card is already busy, none starts.
                this.owner.startTask(retryStep);
                MobclickAgent.onEvent(this.owner.context, this.owner.context.getResources().getString(R.string(this.owner.context, "sign_app_isremove")));
            }
        }
    }

    private TaskItemView owner;

    TaskRetryListener(TaskItemView owner) {
        super();
        this.owner = owner;
    }
}
