/*
 * Final stage of the DianLe load, for ads saved on disk. It groups the SDK's task list by package
 * name. Then, for each cached TaskInfo with a matching group, it marks every step before the
 * group's first task_id as completed, dates the first step from the package's first task record,
 * and appends the TaskInfo to pendingTasks. Both outcomes publish pendingTasks, report success and
 * clear the loading flag, so an SDK failure only leaves out the cached ads.
 */
package com.lf.mm.control.task.tool;

import com.hualfling.GetAdTaskListListener;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.money.wallet.TaskRecord;
import com.lf.mm.control.task.model.TaskStep;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class DianLeTaskListListener implements GetAdTaskListListener {
    private DianLeTaskTuis owner;
    private final IncomeCallback callback;

    DianLeTaskListListener(DianLeTaskTuis owner, IncomeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void getAdListFailed(String error) {
        owner.applyTasks(owner.pendingTasks);
        callback.onSuccess(Boolean.TRUE);
        owner.loading = false;
    }

    @Override
    public final void getAdListSucceeded(List list) {
        // Rebuilt on each call. Each package maps to its SDK entries in list order, so get(0)
        // below is the first entry seen for that package.
        owner.tasksByPackage = new HashMap();
        for (int n = 0; n < list.size(); n++) {
            HashMap m = (HashMap)list.get(n);
            String pn = (String)m.get("pack_name");
            owner.taskNames.add("DevInit－－" + pn);

            List l = (List)owner.tasksByPackage.get(pn);
            if (l == null) {
                l = new ArrayList();
                owner.tasksByPackage.put(pn, l);
            }
            l.add(m);
        }

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Iterator i = owner.cachedAds.iterator();

        while (i.hasNext()) {
            TaskInfo ti = (TaskInfo)i.next();
            String pacname = ti.getPackageName();

            List a = (List)owner.tasksByPackage.get(pacname);
            if (a != null && a.size() > 0) {
                HashMap o = (HashMap)a.get(0);
                String last = (String)o.get("task_id");

                // 在当前任务之前的步骤都视为已完成
                List<TaskStep> nl = ti.getSteps();
                // Example: steps with ids 1, 101 and 102 and task_id 102 mark 1 and 101 completed
                // and then stop. If no id matches, every step is marked completed.
                Iterator j = nl.iterator();
                while (j.hasNext()) {
                    TaskStep s = (TaskStep)j.next();
                    if (last.equals(s.getStepId())) {
                        break;
                    } else {
                        s.setCompleted(true);
                    }
                }

                // If tasksForPackage gives null or an empty list, or the date is not in yyyy-MM-dd
                // HH:mm:ss form, the exception is printed and the TaskInfo is not added to
                // pendingTasks.
                try {
                    List<TaskRecord> tasks = owner.tasksForPackage(ti.getPackageName());
                    String dateText = tasks.get(0).getDateText();
                    Date date = format.parse(dateText);
                    nl.get(0).setDate(date);
                    owner.pendingTasks.add(ti);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        owner.applyTasks(owner.pendingTasks);
        callback.onSuccess(Boolean.TRUE);
        owner.loading = false;
    }
}
