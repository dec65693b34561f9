/*
 * Shows a long toast that tells the user what a launch task requires, built either from the task's
 * requirement plus a fixed suffix or from its hint, depending on the platform code.
 */
package com.lf.mm.control.task;

import android.widget.Toast;

final class RewardToastTask implements Runnable {
  private TaskAppLaunch launch;
  RewardToastTask(TaskAppLaunch launch) {
    this.launch = launch;
  }
  
  @Override
  public final void run() {
    // launch.task and launch.context are read at run time, so the toast reflects whatever task is
    // set when it runs.
    if(this.launch.task.getPlatform().getCode().equals("")) {
      Toast.makeText(this.launch.context, this.launch.task.getRequirement() + "即可获得收益", Toast.LENGTH_LONG).show();
    } else {
      if(this.launch.task.getPlatform().getCode().equals("")) {
        Toast.makeText(this.launch.context, this.launch.task.getHint(), Toast.LENGTH_LONG).show();
      } else {
        if(this.launch.task.getPlatform().getCode().equals("")) {
          Toast.makeText(this.launch.context, this.launch.task.getRequirement() + "即可获得收益", Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(this.launch.context, this.launch.task.getRequirement() + "即可获得收益", Toast.LENGTH_LONG).show();
        }
      }
    }
  }
}
