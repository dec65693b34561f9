/*
 * Polls once a second until interrupted. Each pass takes the most recently added key from the
 * package receiver's pending list and runs a QueuedPointsTask for it.
 */
package com.lf.mm.control.task;

import android.content.Context;

final class TaskQueueThread extends Thread {
    TaskWapsWall wall;
    Context context;

    public TaskQueueThread(TaskWapsWall wall, Context ctx) {
        this.wall = wall;
        this.context = ctx;
    }

    public final void run() {
        while (!interrupted()) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // sleep clears the interrupt flag when it throws; calling interrupt again restores
                // the flag, so the while test ends the loop after this pass.
                interrupt();
                e.printStackTrace();
            }
            // takes the newest pending key and checks its points in this thread
            if (TaskWapsWall.pkgReceiver != null && TaskWapsWall.pkgReceiver.pendingKeys.size() > 0) {
                String key = (String) TaskWapsWall.pkgReceiver.pendingKeys.remove(TaskWapsWall.pkgReceiver.pendingKeys.size() - 1);
                new Thread(new QueuedPointsTask(this, key)).run();
            }
        }
    }
}
