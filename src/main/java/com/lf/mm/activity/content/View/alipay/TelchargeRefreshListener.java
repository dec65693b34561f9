/*
 * Implements the list refresh callback for one ExchangeTelchargeFragment and reads its failView
 * and host fields directly. Both must therefore be set before a refresh can fire.
 */
package com.lf.mm.activity.content.View.alipay;

import android.view.View;

final class TelchargeRefreshListener
  implements com.lf.mm.view.tools.RefreshListener
{
  private ExchangeTelchargeFragment fragment;

  TelchargeRefreshListener(ExchangeTelchargeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void refreshDatas()
  {
    fragment.failView.setVisibility(View.GONE);
    // Hides the failure view and asks the host to reload type "5" data.
    fragment.host.requestData("5");
  }
}
