/*
 * Retry handler for the fragment's fail view: it hides that view and asks the host activity to
 * load the data for tab "6" again.
 */
package com.lf.mm.activity.content.View.alipay;

import android.view.View;

final class RetryListener
  implements com.lf.mm.view.tools.RefreshListener
{
  private ExchangeAlipayFragment owner;

  RetryListener(ExchangeAlipayFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public final void refreshDatas()
  {
    owner.failView.setVisibility(View.GONE);
    owner.listener.requestData("6");
  }
}
