/*
 * Listens to a type 90 or 102 step that TaskItemView.onClick started. Progress always reaches the
 * card's handler, and completion and errors act only for type 102 steps, except that every error
 * is shown as a short toast.
 */
package com.zentetec.content.view;

import android.os.Message;
import android.widget.Toast;

import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;

final class TaskDownloadListener implements TaskStepCallback {

    @Override
    public final void onProgress(TaskStep step, int progress) {
        // Progress goes out as message 1, and the handler shows it as a percentage.
        Message message = this.owner.handler.obtainMessage();
        message.what = 1;
        message.arg1 = progress;
        this.owner.handler.sendMessage(message);
    }

    @Override
    public final void onTaskComplete(TaskStep step) {
        // Completion sets the label directly on the status text rather than through the handler,
        // and the busy flag is left as it is.
        if ("102".equals(step.getStepType()))
            this.owner.statusText.setText(this.owner.context.getResources().getString(R.string(this.owner.context, "ssmm_task_award_step3_switcher_undone")));
        else
            step.getStepType();
    }

    @Override
    public final void onTaskError(TaskStep step, String error) {

        if ("102".equals(step.getStepType())) {
            Message message = this.owner.handler.obtainMessage();
            // Message 3 makes the handler clear busy, hide the bar and show the fail label.
            message.what = 3;
            message.arg1 = 0;
            this.owner.handler.sendMessage(message);
        }
        else
            step.getStepType();

        Toast.makeText(this.owner.context, error, Toast.LENGTH_SHORT).show();
    }

    private TaskItemView owner;

    TaskDownloadListener(TaskItemView owner) {
        super();
        this.owner = owner;
    }
}
