/*
 * Shows the message as a long toast with the ActivityTask's context when run. Toasts need a Looper
 * thread, so this is normally posted to the main thread.
 */
package com.lf.mm.control.task;

import android.widget.Toast;

final class ShowToastTask implements Runnable {
    private ActivityTask owner;
    private final String message;

    ShowToastTask(ActivityTask task, String message) {
        this.owner = task;
        this.message = message;
    }

    public final void run() {
        Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();
    }
}
