/*
 * Second stage of the DianLe load, run when the scheduled task-record request returns. It keeps
 * only records whose platform equals the DianLe platform literal, stores them on the owner's tasks
 * field, and continues with loadTaskAds using the same callback. A failed request still publishes
 * the pending tasks and reports success.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.wallet.TaskRecord;

import java.util.ArrayList;
import java.util.List;

final class DianLeTaskListCallback implements IncomeCallback {
    private final Context context;
    private final IncomeCallback callback;
    private DianLeAdListListener parent;

    DianLeTaskListCallback(DianLeAdListListener parent, Context context, final IncomeCallback callback) {
        this.parent = parent;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        // On failure the fresh tasks are still published, success is reported and the load ends.
        parent.owner.applyTasks(parent.owner.pendingTasks);
        callback.onSuccess(Boolean.TRUE);
        parent.owner.loading = false;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast to a List of TaskRecord. Through tasksForPackage, these records later
        // supply the dates stamped on cached steps.
        List<TaskRecord> tasks = (List<TaskRecord>)result;

        List<TaskRecord> dianLetasks = new ArrayList<TaskRecord>();
        // 过滤 点乐 应用列表
        for (TaskRecord t : tasks) {
            if (t.getPlatform().equals("点乐")) {
                dianLetasks.add(t);
            }
        }
        parent.owner.tasks = dianLetasks;
        parent.owner.loadTaskAds(context, callback);
    }
}
