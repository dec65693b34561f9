package com.lf.mm.activity.content.View.alipay;

final class TelchargeRefreshListener
  implements com.lf.mm.view.tools.RefreshListener
{
  private ExchangeTelchargeFragment fragment;

  TelchargeRefreshListener(ExchangeTelchargeFragment paramExchangeTelchargeFragment)
  {
    this.fragment = paramExchangeTelchargeFragment;
  }

  @Override
  public final void refreshDatas()
  {
    fragment.failView.setVisibility(8);
    // Hides the failure view, where 8 is View.GONE, and asks the host to reload type "5" data.
    fragment.host.requestData("5");
  }
}
