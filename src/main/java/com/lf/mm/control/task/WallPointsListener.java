/*
 * Stores the current point growth, values[1] minus values[0], in TaskDuoMengWall.cachedPoints as
 * the baseline that PointsConsumeListener later subtracts, then reports success. On error the
 * callback is never called.
 */
package com.lf.mm.control.task;

import cn.dow.android.listener.DataListener;

import com.lf.mm.control.friendincome.IncomeCallback;

final class WallPointsListener implements DataListener {
  private final IncomeCallback listener;
  WallPointsListener(TaskDuoMengWall wall, IncomeCallback listener) {
    this.listener = listener;
  }
  
  @Override
  public final void onError(String message) {
  }
  
  @Override
  public final void onResponse(Object... values) {
    TaskDuoMengWall.cachedPoints = (Double)values[1] - (Double)values[0];
    this.listener.onSuccess(true);
  }
}
