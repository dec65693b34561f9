package com.zentetec.content.view;

import android.widget.Toast;

import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Used for type 20 steps. On error it restarts the task's download steps.
 */
final class TaskRetryListener implements TaskStepCallback {

    @Override
    public final void onProgress(TaskStep parammTaskStep, int paramInt) {
    }

    @Override
    public final void onTaskComplete(TaskStep parammTaskStep) {
        this.owner.updateStatus(parammTaskStep);
    }

    @Override
    public final void onTaskError(TaskStep parammTaskStep, String paramString) {
        // Every step of type 10, 5 or 101 is retyped 101 and passed to startTask. After the first
        // one, startTask returns early while busy, but the toast and event still fire for each
        // step.
        List localList = parammTaskStep.getTask().getSteps();
        for (int i = 0; ; i++) {
            if (i >= localList.size()) {
                return;
            }
            TaskStep localTaskStep = (TaskStep) localList.get(i);
            // Download steps are marked "101" and started again
            if (("10".equals(localTaskStep.getStepType()))
                    || ("101".equals(localTaskStep.getStepType()))
                    || ("5".equals(localTaskStep
                    .getStepType()))) {
                this.owner.toaster.show(this.owner.context, paramString + " 开始重新下载", Toast.LENGTH_SHORT);
                localTaskStep.setStepType("101");
                this.owner.startTask(localTaskStep);
                MobclickAgent.onEvent(this.owner.context, this.owner.context.getResources().getString(R.string(this.owner.context, "sign_app_isremove")));
            }
        }
    }

    private TaskItemView owner;

    TaskRetryListener(TaskItemView taskitemview) {
        super();
        owner = taskitemview;
    }
}
