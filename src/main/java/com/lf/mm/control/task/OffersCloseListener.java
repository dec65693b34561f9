/*
 * Reacts to the offer wall closing. If a package receiver is registered, it unregisters it from
 * the application context, clears the shared field and starts a delayed points query. Any restart
 * thread is interrupted and cleared.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lfwx.tools.AppListener;

final class OffersCloseListener extends AppListener {
    TaskWapsWall wall;
    private final Context context;

    OffersCloseListener(TaskWapsWall wall, Context context) {
        this.wall = wall;
        this.context = context;
    }

    public final void onOffersClose() {
        super.onOffersClose();
        // Clearing the field after unregistering means a second close finds null and neither
        // unregisters nor queries again.
        if (TaskWapsWall.pkgReceiver != null) {
            context.getApplicationContext().unregisterReceiver(TaskWapsWall.pkgReceiver);
            TaskWapsWall.pkgReceiver = null;
            new Thread(new DelayedPointsQuery(this, context)).start();
        }
        if (TaskWapsWall.restartThread != null) {
            TaskWapsWall.restartThread.interrupt();
            TaskWapsWall.restartThread = null;
        }
    }
}
