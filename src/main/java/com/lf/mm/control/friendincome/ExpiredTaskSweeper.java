/*
 * Removes pending tasks older than 5.5 seconds from the owning queue, calling expire on each one
 * first. The whole sweep holds the lock on the queue's task list, so other code that synchronizes
 * on that list can't add or remove tasks during the sweep.
 */
package com.lf.mm.control.friendincome;

import java.util.ArrayList;
import java.util.List;

final class ExpiredTaskSweeper implements Runnable {
    private TaskQueue owner;

    ExpiredTaskSweeper(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (this.owner.tasks) {
            List<PendingTask> expiredTasks = new ArrayList<>();
            for (PendingTask pendingTask : this.owner.tasks) {
                // Example: a task created at 1,000 ms is expired once the clock passes 6,500 ms.
                if (System.currentTimeMillis() - pendingTask.createdAt > 5500L) {
                    LocationInfo currentLocation = new LocationInfo(this.owner);
                    currentLocation.setLoading(false);
                    pendingTask.expire();
                    expiredTasks.add(pendingTask);
                }
            }
            // Expired tasks are collected first and removed only here, so the for-each above never
            // walks a list that is being changed.
            for (PendingTask pendingTask : expiredTasks) {
                this.owner.removeTask(pendingTask);
            }
        }
    }
}
