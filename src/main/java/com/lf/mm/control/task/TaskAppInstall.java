/*
 * Runs an install task by having the platform's tuis helper open it; a step callback is attached
 * only when that helper is a DianRuTaskTuis.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lf.mm.control.task.tool.BaseTaskTuis;
import com.lf.mm.control.task.tool.DianRuTaskTuis;

public final class TaskAppInstall extends AbstractTask {
  
  public TaskAppInstall(Context context) {
    super(context);
  }
  
  @Override
  public final void onStop() {
  }
  
  @Override
  public final void onStart(Context context) {
    if(task != null) {
      task.getPlatform().getTuis().open(task);
    }
  }
  
  @Override
  public final void setCallback(TaskStepCallback callback) {
    // task must already be set; TaskDispatcher calls setTask in start before setListener reaches
    // this method. Callbacks for any other helper type are dropped.
    BaseTaskTuis helper = task.getPlatform().getTuis();
    if(helper instanceof DianRuTaskTuis) {
      DianRuTaskTuis other = (DianRuTaskTuis) helper;
      other.setListener(callback);
    }
  }
  
}
