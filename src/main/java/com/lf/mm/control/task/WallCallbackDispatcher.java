/*
 * Passes IncomeCallback results to the wall's task listener on the main looper by posting
 * ErrorDispatchTask or FinishDispatchTask. If wall.listener is null when the callback arrives,
 * nothing is posted and the result is dropped.
 */
package com.lf.mm.control.task;

import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.friendincome.IncomeCallback;

final class WallCallbackDispatcher implements IncomeCallback {
  private Handler handler;
  final TaskDuoMengWall wall;
  WallCallbackDispatcher(TaskDuoMengWall wall) {
    this.wall = wall;
    this.handler = new Handler(Looper.getMainLooper());
  }
  
  @Override
  public final void onFailure(int code, String message) {
    if (wall.listener != null) {
      this.handler.post(new ErrorDispatchTask(this, message));
    }
  }
  
  @Override
  public final void onSuccess(Object result) {
    if (wall.listener != null) {
      this.handler.post(new FinishDispatchTask(this));
    }
  }
}
