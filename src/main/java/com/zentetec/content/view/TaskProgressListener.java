package com.zentetec.content.view;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskStep;

/**
 * Forwards progress, completion and errors for types 10, 5, 101 and 120 to the card's handler.
 * Other step types are ignored, so busy stays set after startTask.
 */
final class TaskProgressListener implements TaskStepCallback {

    @Override
    public final void onProgress(TaskStep parammTaskStep, int paramInt) {
        if (("10".equals(parammTaskStep.getStepType())) || ("5".equals(parammTaskStep.getStepType())) || ("101".equals(parammTaskStep.getStepType())) || ("120".equals(parammTaskStep.getStepType()))) {

            Message localMessage = this.owner.handler.obtainMessage();
            localMessage.what = 1;
            localMessage.arg1 = paramInt;
            this.owner.handler.sendMessage(localMessage);
        }
    }

    @Override
    public final void onTaskComplete(TaskStep parammTaskStep) {
        if (("10".equals(parammTaskStep.getStepType())) || ("5".equals(parammTaskStep.getStepType())) || ("101".equals(parammTaskStep.getStepType())) || ("120".equals(parammTaskStep.getStepType()))) {
            Message localMessage = this.owner.handler.obtainMessage();
            localMessage.what = 2;
            // arg1 is set to 100, but message 2 never reads it.
            localMessage.arg1 = 100;
            this.owner.handler.sendMessage(localMessage);
        }
    }

    @Override
    public final void onTaskError(TaskStep parammTaskStep, String paramString) {
        // Errors send message 3 with arg1 0, which clears busy when handled, and toast the error
        // text.
        if (("10".equals(parammTaskStep.getStepType())) || ("5".equals(parammTaskStep.getStepType())) || ("101".equals(parammTaskStep.getStepType())) || ("120".equals(parammTaskStep.getStepType()))) {
            Message localMessage = this.owner.handler.obtainMessage();
            localMessage.what = 3;
            localMessage.arg1 = 0;
            this.owner.handler.sendMessage(localMessage);
            this.owner.toaster.show(this.owner.context, paramString, Toast.LENGTH_SHORT);
        }
    }

    private TaskItemView owner;

    TaskProgressListener(TaskItemView taskitemview) {
        super();
        owner = taskitemview;
    }
}
