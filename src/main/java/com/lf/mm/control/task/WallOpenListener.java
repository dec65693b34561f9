/*
 * When opening the wall succeeds and the wall's context is an Activity, shows the DOW wall on that
 * Activity and logs two analytics events. It also sets up shared state on TaskDuoMengWall once: a
 * WallPollThread and a package-added receiver. A non-Activity context or a failure does nothing.
 */
package com.lf.mm.control.task;

import android.app.Activity;
import android.content.IntentFilter;

import cn.dow.android.DOW;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class WallOpenListener implements IncomeCallback {
  private TaskDuoMengWall wall;
  WallOpenListener(TaskDuoMengWall wall) {
    this.wall = wall;
  }

  @Override
  public final void onSuccess(Object result) {
    if(wall.context instanceof Activity) {
      DOW.getInstance(wall.context).show((Activity) wall.context);
      MobclickAgent.onEvent(wall.context, wall.context.getString(R.string(wall.context, "open_wall")));
      MobclickAgent.onEvent(wall.context, wall.context.getString(R.string(wall.context, "open_integral_wall")), "");
      // Because these fields are static, setup happens once per process; later opens reuse the
      // running thread and the registered receiver.
      if(TaskDuoMengWall.restartThread == null) {
        TaskDuoMengWall.restartThread = new WallPollThread(wall, wall.context);
        TaskDuoMengWall.restartThread.start();
      }
      if(TaskDuoMengWall.pkgReceiver == null) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        TaskDuoMengWall.pkgReceiver = new TaskDuoMengWall.InnerPkgReceiver(wall);
        // Registered on the application context so the receiver is not tied to the Activity; it
        // needs the package data scheme to receive PACKAGE_ADDED broadcasts.
        wall.context.getApplicationContext().registerReceiver(TaskDuoMengWall.pkgReceiver, filter);
      }
    }
  }

  @Override
  public final void onFailure(int code, String message) {
  }
}
