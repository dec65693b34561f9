/*
 * Run after the second points check fails: reports an error with a fixed message for the wall's
 * task to its listener, swallowing any exception.
 */
package com.lf.mm.control.task;

final class RewardFailureTask implements Runnable {
    private PointsRewardListener owner;

    RewardFailureTask(PointsRewardListener listener) {
        this.owner = listener;
    }

    public final void run() {
        try {
            owner.wall.listener.onTaskError(owner.wall.task, "");
        } catch (Exception e) {
        }
    }
}
