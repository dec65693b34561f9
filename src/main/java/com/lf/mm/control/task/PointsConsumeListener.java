/*
 * Handles a points reply by spending only the points gained since WallPointsListener stored its
 * snapshot in TaskDuoMengWall.cachedPoints, then hands the result to PointsResultListener.
 */
package com.lf.mm.control.task;

import android.content.Context;

import cn.dow.android.DOW;
import cn.dow.android.listener.DataListener;

final class PointsConsumeListener implements DataListener { 
  final TaskDuoMengWall wall;
  private final Context context;
  PointsConsumeListener(TaskDuoMengWall wall, Context context) {
    this.wall = wall;
    this.context = context;
  }
  
  @Override
  public final void onError(String message) {
  }

  @Override
  public final void onResponse(Object... values) {
    // Both values must be Doubles. Example: values 20.0 and 150.0 give 130.0, and with 100.0
    // cached the amount is 30.0, so 30 points are consumed; zero or negative growth consumes
    // nothing.
    final double amount = ((Double) values[1] - (Double) values[0]) - TaskDuoMengWall.cachedPoints;
    if(amount > 0) {
      DOW.getInstance(context).consumePoints((int) amount, 
          new PointsResultListener(this, this.context, amount));
    }
  }
}
