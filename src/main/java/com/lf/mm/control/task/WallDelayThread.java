/*
 * Waits ten seconds on its own thread, then posts a single wall restart to the handler.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.os.Handler;

final class WallDelayThread extends Thread {
  TaskDuoMengWall wall;
  Context context;
  private Handler handler;
  {
    // new Handler() binds to the looper of the constructing thread, so this object must be created
    // on a thread that has a Looper.
    handler = new Handler();
  }
  public WallDelayThread(TaskDuoMengWall parent, Context context) { 
    this.wall = parent;
    this.context = context;
  }
  
  @Override 
  public final void run() {
    try {
      Thread.sleep(10000);
    } catch (InterruptedException ie) {
      ie.printStackTrace();
    }
    this.handler.post(new WallDelayTask(this));
  }
}
