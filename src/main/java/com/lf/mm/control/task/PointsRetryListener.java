/*
 * First points check after a wall session: the gain is the new total minus the points cached
 * before the session. A gain above zero is awarded at once, and zero or less starts a thread that
 * checks once more through RetryPointsTask. Nothing happens once the package receiver has been
 * cleared.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lfwx.tools.UpdatePointsListener;

final class PointsRetryListener implements UpdatePointsListener {
    TaskWapsWall wall;
    Context context;
    String key;
    String extra;

    public PointsRetryListener(TaskWapsWall wall, Context context, String key, String startTime) {
        this.wall = wall;
        this.context = context;
        this.key = key;
        extra = startTime;
    }

    public final void getUpdatePoints(String key, int points) {
        if (TaskWapsWall.pkgReceiver != null) {
            // Example: cached 120 and reported 150 give 30 to award; reported 120 gives 0 and a
            // retry.
            int amount = points - TaskWapsWall.cachedPoints;
            if (amount <= 0) {
                new Thread(new RetryPointsTask(this)).start();
            } else {
                TaskWapsWall.awardPoints(wall, this.key, amount, extra);
            }
        }
    }

    public final void getUpdatePointsFailed(String msg) {
        if (wall.listener != null) {
            wall.mainHandler.post(new PointsFailureTask(this));
        }
    }
}
