/*
 * Implemented by the host activity to load exchange data for a given tab id.
 */
package com.lf.mm.activity.content.View.alipay;

public abstract interface DataRequester
{
  public abstract void requestData(String tabId);
}
