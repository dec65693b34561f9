package com.lf.mm.control.task;

import android.widget.Toast;

final class RewardToastTask implements Runnable {
  private TaskAppLaunch task;
  RewardToastTask(TaskAppLaunch outer) {
    this.task = outer;
  }
  
  @Override
  public final void run() {
    if(this.task.task.getPlatform().getCode().equals("")) {
      Toast.makeText(this.task.context, this.task.task.getRequirement() + "即可获得收益", Toast.LENGTH_LONG).show();
    } else {
      if(this.task.task.getPlatform().getCode().equals("")) {
        Toast.makeText(this.task.context, this.task.task.getHint(), Toast.LENGTH_LONG).show();
      } else {
        if(this.task.task.getPlatform().getCode().equals("")) {
          Toast.makeText(this.task.context, this.task.task.getRequirement() + "即可获得收益", Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(this.task.context, this.task.task.getRequirement() + "即可获得收益", Toast.LENGTH_LONG).show();
        }
      }
    }
  }
}
