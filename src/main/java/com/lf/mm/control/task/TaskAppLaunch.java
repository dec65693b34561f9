/*
 * Starts an app-launch task: it posts a requirement toast, records the task in TaskOmissStore,
 * opens the target app, and starts a TaskCompletionChecker thread that later reports to listener.
 * The checker reads listener and task directly, so setCallback should come before onStart for
 * results to be delivered.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.ApkUtil;

public final class TaskAppLaunch extends AbstractTask {
  TaskStepCallback listener;
  
  public TaskAppLaunch(Context context) {
    super(context);
  }
  
  @Override
  public final void onStop() {
  }
  
  @Override
  public final void onStart(Context context) {
    new Handler(Looper.getMainLooper()).post(new RewardToastTask(this));
    if(task.getPlatform().getCode().equals("") || task.getPlatform().getCode().equals("") 
        || task.getPlatform().getCode().equals("")) {
      // For these platform codes, a task that isRunning reports as running returns early, so a
      // second checker is not started.
      if(task.getPlatform().getCode().equals("") || "".equals(task.getPlatform().getCode())) {
        if (isRunning()) {
          return;
        }
        markRunning();
      }
      // Saved before launching so that TaskOmissStore.checkOmissTasks can pick the task up later;
      // the checker deletes this record once it reaches an outcome.
      TaskOmissStore.getInstance(this.context).saveTask(task);
      try {
        Intent appIntent = ApkUtil.getLaunchIntent(this.context, task.getPackageName());
        if(appIntent != null) {
          // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity. A null intent
          // skips the launch, but the checker still starts.
          this.context.startActivity(appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        Thread viewThread = new Thread(new TaskCompletionChecker(this, 1000, this.context));
        viewThread.setName("");
        viewThread.start();
      } catch (Exception e) {
      }
    }
  }
  
  @Override
  public final void setCallback(TaskStepCallback callback) {
    this.listener = callback;
  }
}
