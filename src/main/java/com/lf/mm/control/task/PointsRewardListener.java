/*
 * Second and last points check, made by RetryPointsTask: a gain over the cached points is awarded,
 * and otherwise nothing happens and no further retry is made. Unlike PointsRetryListener, it does
 * not need the package receiver to be set. A failed query posts RewardFailureTask when the wall
 * has a listener.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lfwx.tools.UpdatePointsListener;

final class PointsRewardListener implements UpdatePointsListener {
    TaskWapsWall wall;
    private String key;
    private String extra;

    public PointsRewardListener(TaskWapsWall wall, Context context, String key, String startTime) {
        this.wall = wall;
        this.key = key;
        extra = startTime;
    }

    public final void getUpdatePoints(String key, int points) {
        int amount = points - TaskWapsWall.cachedPoints;
        if (amount > 0) {
            TaskWapsWall.awardPoints(wall, this.key, amount, extra);
        }
    }

    public final void getUpdatePointsFailed(String msg) {
        if (wall.listener != null) {
            wall.mainHandler.post(new RewardFailureTask(this));
        }
    }
}
