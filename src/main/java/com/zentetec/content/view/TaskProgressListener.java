/*
 * Forwards events of download steps, types 10, 5, 101 and 120, to the card's ProgressHandler:
 * progress as message 1 with the percent in arg1, completion as message 2 and an error as message
 * 3. startTask registers it, and TaskRetryListener retypes retried steps as 101 so they still pass
 * the filter. Steps of any other type are ignored, errors included.
 */
package com.zentetec.content.view;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskStep;

final class TaskProgressListener implements TaskStepCallback {

    @Override
    public final void onProgress(TaskStep step, int progress) {
        if (("10".equals(step.getStepType())) || ("5".equals(step.getStepType())) || ("101".equals(step.getStepType())) || ("120".equals(step.getStepType()))) {

            Message message = this.owner.handler.obtainMessage();
            message.what = 1;
            message.arg1 = progress;
            this.owner.handler.sendMessage(message);
        }
    }

    @Override
    public final void onTaskComplete(TaskStep step) {
        if (("10".equals(step.getStepType())) || ("5".equals(step.getStepType())) || ("101".equals(step.getStepType())) || ("120".equals(step.getStepType()))) {
            Message message = this.owner.handler.obtainMessage();
            message.what = 2;
            message.arg1 = 100;
            this.owner.handler.sendMessage(message);
        }
    }

    @Override
    public final void onTaskError(TaskStep step, String error) {
        if (("10".equals(step.getStepType())) || ("5".equals(step.getStepType())) || ("101".equals(step.getStepType())) || ("120".equals(step.getStepType()))) {
            Message message = this.owner.handler.obtainMessage();
            message.what = 3;
            message.arg1 = 0;
            this.owner.handler.sendMessage(message);
            // The error text shows through the card's ErrorToast only for these types; an error
            // from any other step type gives no message here.
            this.owner.toaster.show(this.owner.context, error, Toast.LENGTH_SHORT);
        }
    }

    private TaskItemView owner;

    TaskProgressListener(TaskItemView owner) {
        super();
        this.owner = owner;
    }
}
