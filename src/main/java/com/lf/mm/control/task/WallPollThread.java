/*
 * Restarts the wall every 30 seconds, until interrupted, by posting WallPollTask to a handler
 * bound to the creating thread's looper.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.os.Handler;

final class WallPollThread extends Thread {
  TaskDuoMengWall wall;
  Context context;
  private Handler handler;
  {
    handler = new Handler();
  }
  public WallPollThread(TaskDuoMengWall parent, Context context) { 
    this.wall = parent;
    this.context = context;
  }
  
  @Override
  public final void run() { 
    while (!isInterrupted()) { 
      try {
        Thread.sleep(30000);
      } catch (InterruptedException ie) {
        // sleep clears the interrupt flag, so it is set again here to end the loop; one more
        // restart is still posted before the loop exits.
        interrupt();
        ie.printStackTrace();
      }
      this.handler.post(new WallPollTask(this));
    }
  }
}
