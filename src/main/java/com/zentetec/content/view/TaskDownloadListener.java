package com.zentetec.content.view;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;

/**
 * Used for type 90 and 102 steps.
 */
final class TaskDownloadListener implements TaskStepCallback {

    @Override
    public final void onProgress(TaskStep parammTaskStep, int paramInt) {
        // Points values go out as message 1, so the handler shows them as a percentage.
        Message localMessage = this.owner.handler.obtainMessage();
        localMessage.what = 1;
        localMessage.arg1 = paramInt;
        this.owner.handler.sendMessage(localMessage);
    }

    @Override
    public final void onTaskComplete(TaskStep parammTaskStep) {
        // Only type 102 changes the label on completion.
        if ("102".equals(parammTaskStep.getStepType()))
            this.owner.statusText.setText(this.owner.context.getResources().getString(R.string(this.owner.context, "ssmm_task_award_step3_switcher_undone")));
        else
            parammTaskStep.getStepType();
    }

    @Override
    public final void onTaskError(TaskStep parammTaskStep, String paramString) {

        // Only type 102 sends message 3, which also clears busy. The error text is toasted for
        // every type.
        if ("102".equals(parammTaskStep.getStepType())) {
            Message localMessage = this.owner.handler.obtainMessage();
            localMessage.what = 3;
            localMessage.arg1 = 0;
            this.owner.handler.sendMessage(localMessage);
        }
        else
            parammTaskStep.getStepType();

        Toast.makeText(this.owner.context, paramString, Toast.LENGTH_SHORT).show();
    }

    private TaskItemView owner;

    TaskDownloadListener(TaskItemView taskitemview) {
        super();
        owner = taskitemview;
    }
}
