/*
 * First stage of the DianLe load. It receives the SDK's ad list, turns it into ads and then
 * TaskInfo items on the owner's pendingTasks, and schedules the task-record request handled by
 * DianLeTaskListCallback, which reaches the owner through the owner field. On failure an empty
 * list is published, the callback (if any) gets code -9 with the SDK's message, and the loading
 * flag clears.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.hualfling.GetAdListListener;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

final class DianLeAdListListener implements GetAdListListener {
    DianLeTaskTuis owner;
    private final Context context;
    private final IncomeCallback callback;

    DianLeAdListListener(DianLeTaskTuis owner, Context context, IncomeCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void getAdListFailed(String error) {
        List<TaskInfo> list = new ArrayList<TaskInfo>();
        owner.applyTasks(list);
        if (callback != null) {
            callback.onFailure(-9, error);
        }
        owner.loading = false;
    }

    @Override
    public final void getAdListSucceeded(List l) {
        List ads = owner.parseAds(l);
        owner.pendingTasks = owner.buildTasks(ads, true);

        TaskScheduler.getInstance(context).schedule(new DianLeTaskListCallback(this, context, callback));
    }
}
