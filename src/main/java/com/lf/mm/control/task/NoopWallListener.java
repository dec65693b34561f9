/*
 * An IncomeCallback that ignores both success and failure; the wall passed to the constructor is
 * not kept.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.friendincome.IncomeCallback;

final class NoopWallListener implements IncomeCallback {
  NoopWallListener(TaskDuoMengWall wall) {
  }
  
  @Override
  public final void onFailure(int code, String message) {
  }
  
  @Override
  public final void onSuccess(Object result) {
  }
}
