/*
 * Base for tasks that run one TaskStep: subclasses supply onStart, onStop and setCallback, and
 * reuse the final helpers to track, persist and submit the step. execute marks the step as running
 * in a key set shared by the whole process, loads or creates its ActivityTask through TaskCache,
 * lets it try to finish, saves it back and records the outcome as a result code. release undoes
 * the key, the monitor entry and the cached data. setTask must be called before any helper, since
 * all of them read task.
 */
package com.lf.mm.control.task;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyManager;

import com.lf.mm.control.task.model.TaskStep;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractTask {
    protected Context context;
    protected TaskStep task;
    /**
     * Keys are the package name followed directly by the step id, e.g. package "com.a" and step
     * "3" give "com.a3". The set is static, so a step marked by one task object is seen as running
     * by every other.
     */
    private static Set runningKeys = new HashSet();
    private int resultCode;
    private ActivityTask platformTask;


    public AbstractTask(Context context) {
        this.context = context;
    }

    /**
     * Returns whole seconds under one minute and whole minutes under one hour, with no unit; one
     * hour or more gives an empty string. Example: 59999 gives "59", 60000 gives "1", 3599999
     * gives "59".
     */
    public static String formatElapsed(long elapsed) {
        if (elapsed < 60000L) {
            return (elapsed / 1000L) + "";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + "";
        }
        return "";
    }

    public abstract void onStop();

    public abstract void onStart(Context context);

    public void setTask(TaskStep task) {
        this.task = task;
    }


    public abstract void setCallback(TaskStepCallback cb);

    protected final ActivityTask execute() {
        runningKeys.add(task.getPackageName() + task.getStepId());
        // The ActivityTask is fetched once per instance and reused on later calls, while its task
        // info is refreshed on every call.
        if (platformTask == null) {
            platformTask = TaskCache.getInstance(context).getOrCreateTaskData(task);
        }
        platformTask.setTaskInfo(task);
        TaskCache cache = TaskCache.getInstance(context);
        boolean status = platformTask.tryFinish();
        // Saved after tryFinish so the cache holds the state tryFinish left behind.
        cache.saveTaskData(task.getPackageName(), platformTask);
        // Success maps to Activity.RESULT_OK (-1) and anything else to -2; getResultCode returns
        // this value.
        resultCode = status ? Activity.RESULT_OK : -2;
        // Only steps that need monitoring are registered; release removes them under the same
        // test.
        if (task.needsMonitor()) {
            com.lf.mm.control.task.tool.TaskMonitor.getInstance(context).add(task);
        }
        return platformTask;
    }

    protected final void release() {
        runningKeys.remove(task.getPackageName() + task.getStepId());

        if (task.needsMonitor()) {
            com.lf.mm.control.task.tool.TaskMonitor.getInstance(context).remove(task);
        }

        // platformTask is only set by execute, so cached data is removed only if execute ran on
        // this instance.
        if (platformTask != null) {
            TaskCache.getInstance(context).removeTaskData(task, platformTask);
        }

    }

    /** Submits the step and tells cb the result (MoneyManager answers on the main thread); onSubmitted runs first on success. */
    protected final void submit(final TaskStepCallback cb) {
        MoneyManager.getInstance(context).submitTask(task, new IncomeCallback() {
            public void onSuccess(Object obj) {
                onSubmitted();
                if (cb != null) {
                    cb.onTaskComplete(task);
                }
            }

            public void onFailure(int code, String msg) {
                if (cb != null) {
                    cb.onTaskError(task, msg);
                }
            }
        });
    }

    /**
     * Does nothing by default; a subclass overrides it to act on a successful submission.
     */
    protected void onSubmitted() {
    }

    protected final boolean isRunning() {
        return runningKeys.contains(task.getPackageName() + task.getStepId());
    }

    /**
     * Adds the same key as execute without touching the cache or the monitor; release removes it.
     */
    protected final void markRunning() {
        runningKeys.add(task.getPackageName() + task.getStepId());
    }

    protected final int getResultCode() {
        return resultCode;
    }

    protected final String[] getRunningPackages() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String[] pkgNames = new String[0];
        // From Lollipop on, takes the first process at foreground importance and returns every
        // package running in it. Earlier versions return only the top activity's package. If
        // nothing matches, the result is an empty array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            for (int i = 0; procList != null && i < procList.size(); i++) {
                if (procList.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    pkgNames = procList.get(i).pkgList;
                    break;
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks.size() > 0) {
                pkgNames = new String[]{tasks.get(0).topActivity.getPackageName()};
            }
        }
        return pkgNames;
    }
}
