/*
 * Polls on its own thread whether a launched app stays in use, then reports the outcome to the
 * TaskAppLaunch listener. Each round calls execute, sleeps for delay ms and checks the foreground
 * or running packages. A match with RESULT_OK completes the task, and seven misses fail it. Both
 * outcomes delete the TaskOmissStore record, and the launch is released at the end.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.os.Build;

import com.lf.mm.control.task.tool.ForegroundAppTracker;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class TaskCompletionChecker implements Runnable {
  private final long delay;
  private final Context context;
  private TaskAppLaunch launch;
  private int count;
  private String packageName;
  TaskCompletionChecker(TaskAppLaunch launch, long delay, Context context) {
    this.launch = launch;
    this.delay = delay;
    this.context = context;
    this.count = 0;
    this.packageName = this.launch.task.getPackageName();
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public final void run() {
    try {
      // Gives the launched app three seconds to come up before the first check; an interrupt only
      // cuts this wait short.
      Thread.sleep(3000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    while(true) {
      ActivityTask taskData = this.launch.execute();
      if(this.delay > 0) {
        try {
          Thread.sleep(this.delay);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      // check package running
      boolean success = false;
      // Before Lollipop, any running package can match; from Lollipop on, only the tracked
      // foreground package counts, and a null result is treated as success. Two fixed package
      // names also count as a match.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        for(String pkg : this.launch.getRunningPackages()) {
          success = pkg.equals(this.packageName) || 
              pkg.equals("com.tencent.mobileqq") || pkg.equals("com.tencent.mm");
          if(success) {
            break;
          }
        }
      } else {
        String pkg = ForegroundAppTracker.getInstance().getForegroundPackage();
        success = pkg == null ? true : (pkg.equals(this.packageName) || 
            pkg.equals("com.tencent.mobileqq") || pkg.equals("com.tencent.mm"));
      }
      if(success) {
        // A match without RESULT_OK loops again without adding to the miss count, so polling goes
        // on until the result code changes or matches stop.
        if(this.launch.getResultCode() != android.app.Activity.RESULT_OK) {
          continue;
        }
        TaskOmissStore.getInstance(this.context).deleteTask(this.launch.task);
        if(this.launch.listener != null) {
          MobclickAgent.onEvent(this.context, this.context.getString(R.string(this.context, "task_finished_truth")), "true");
          MobclickAgent.onEvent(this.context, this.context.getString(R.string(this.context, "task_finished_truth_true")), this.launch.task.getPlatform().getName());
          this.launch.listener.onTaskComplete(this.launch.task);
        }
      } else {
        this.count++;
        // count exceeds 6 on the seventh miss; with delay 1000 that is about 3 s, plus seven 1 s
        // rounds, plus the time spent in execute.
        if(this.count > 6) {
          TaskOmissStore.getInstance(this.context).deleteTask(this.launch.task);
          if(this.launch.listener != null) {
            // The error text uses the task's tip first, then the tip from the ActivityTask
            // returned by execute, then a fixed reminder message.
            String tips = this.launch.task.getTip();
            if(tips != null && !"".equals(tips.trim())) {
              this.launch.listener.onTaskError(this.launch.task, tips);
            } else {
              tips = taskData == null ? null : taskData.getTip();
              if(tips != null && !"".equals(tips.trim())) {
                this.launch.listener.onTaskError(this.launch.task, tips);
              } else {
                tips = "任务还未完成哦，请仔细阅读任务要求";
                this.launch.listener.onTaskError(this.launch.task, tips);
              }
            }
          }
          break;
        } else {
          continue;
        }
      }
      break;
    }
    this.launch.release();
  }
}
