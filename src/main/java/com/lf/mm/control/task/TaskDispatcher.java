/*
 * Chooses the AbstractTask subclass for a TaskStep from its type string and, for type 50, from the
 * first platform check that accepts it. It then forwards lifecycle calls and the callback to that
 * single current task. Call start before setListener, onStart or onStop; those three do nothing
 * until start has created a task.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lf.controler.tools.ApkUtil;
import com.lf.mm.control.task.model.TaskStep;

public final class TaskDispatcher {
  private Context context;//上下文
  private AbstractTask current;//当前任务
  public TaskDispatcher(Context context) {
    this.context = context;
  }
  public final void onStop() { 
    if(this.current != null) {
      this.current.onStop();
    }
  }
  public final void onStart(Context context) { 
    if(this.current != null) {
      this.current.onStart(context);
    }
  }
  public final void start(TaskStep task) {
    if("10".equals(task.getType())) {
      this.current = new TaskDownload(context);
    } else if("5".equals(task.getType())) {
      this.current = new TaskAppLaunch(context); 
    } else if("20".equals(task.getType())) {
      this.current = new SignTask(context);
    } else if("40".equals(task.getType())) {
      this.current = new ShareTask(context);
    } else if("50".equals(task.getType())) {
      // Platform checks run in this order and the first match wins; if none matches, current is
      // not replaced.
      if(TaskDuoMengWall.isDuoMengTask(task)) {
        this.current = new TaskDuoMengWall(context);
      } else if(TaskWapsWall.isWapsTask(task)) {
        this.current = new TaskWapsWall(context);
      } else if(DatouniaoTask.isFromPlatform(task)) {
        this.current = new DatouniaoTask(context);
      } else if(BeiduoTask.isFromPlatform(task)) {
        this.current = new BeiduoTask(context);
      } else if(QumiTask.isQumiTask(task)) {
        this.current = new QumiTask(context);
      } else if(ZyTask.isZyPlatform(task)) {
        this.current = new ZyTask(context);
      }
    } else if("60".equals(task.getType())) {
      this.current = new TaskWeb(context);
    } else if("101".equals(task.getType())) {
      // installed apps get a sign task, others are downloaded first
      final String packageName = task.getPackageName();
      if (ApkUtil.isInstall(context, packageName)) {
        this.current = new SignTask(context);
      } else {
        this.current = new TaskDownload(context);
      }
    } else if("102".equals(task.getType())){
      // As with type 101, an app that is not yet installed is downloaded first; an installed one
      // gets MarketPraiseTask.
      final String packageName = task.getPackageName();
      if (ApkUtil.isInstall(context, packageName)) {
        this.current = new MarketPraiseTask(context);
      } else {
        this.current = new TaskDownload(context);
      }
    } else if("90".equals(task.getType())) {
      this.current = new MarketPraiseTask(context);
    } else if("120".equals(task.getType()) || "130".equals(task.getType())) {
      this.current = new TaskAppInstall(context);
    }
    // An unmatched type also leaves current unchanged, so setTask then applies to the task created
    // by an earlier start, if there was one.
    if(this.current != null) {
      this.current.setTask(task);
    }
    
  }
  public final void setListener(TaskStepCallback listener) { 
    if(this.current != null) {
      this.current.setCallback(listener);
    } 
  }
  /**
   * Only tasks created by later start calls get the new context; the current task keeps the one it
   * was built with.
   */
  public final void setContext(Context context) {
    this.context = context;
  }
}
