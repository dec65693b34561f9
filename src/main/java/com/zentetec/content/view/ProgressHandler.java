/*
 * Applies task progress messages to a TaskItemView on the thread whose looper it was created on.
 * Message 1 shows the progress bar with arg1 as a percentage, message 2 ends a finished download
 * and message 3 a failed one. Messages 2 and 3 hide the bar and clear the card's busy flag so its
 * startTask can run again, and any other message is ignored.
 */
package com.zentetec.content.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lf.mm.control.AppController;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;

final class ProgressHandler extends Handler {

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.owner.progressBar.setVisibility(View.VISIBLE);
            // arg1 is used as given, so 45 sets the bar to 45 and the text to "45%".
            int percent = message.arg1;
            this.owner.progressBar.setProgress(percent);
            this.owner.statusText.setText((new StringBuilder(String.valueOf(percent))).append("%").toString());
            return;
        }
        if (message.what == 2) {
            TaskItemView.clearBusy(owner, false);
            this.owner.progressBar.setVisibility(View.INVISIBLE);
            // The label depends on the first step of the task AppController holds now, not on the
            // card's own step. State -3 with the app installed gives the open label, and every
            // other case gives the install label.
            TaskStep step = AppController.getInstance(this.owner.context).getTask().getSteps().get(0);
            if (step.getDownloadState() != -3) {
                this.owner.statusText.setText(this.owner.context.getResources().getString(R.string(this.owner.context, "ssmm_task_status_install")));
            } else if (step.isInstalled(this.owner.context)) {
                this.owner.statusText.setText(this.owner.context.getResources().getString(R.string(this.owner.context, "ssmm_task_status_open")));
            } else {
                this.owner.statusText.setText(this.owner.context.getResources().getString(R.string(this.owner.context, "ssmm_task_status_install")));
            }
            return;
        }
        if (message.what == 3) {
            TaskItemView.clearBusy(owner, false);
            this.owner.progressBar.setVisibility(View.INVISIBLE);
            this.owner.statusText.setText(this.owner.context.getResources().getString(R.string(this.owner.context, "ssmm_task_status_fail")));
        }
    }

    private TaskItemView owner;

    ProgressHandler(TaskItemView owner) {
        super();
        this.owner = owner;
    }
}
