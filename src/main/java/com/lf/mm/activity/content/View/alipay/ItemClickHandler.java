package com.lf.mm.activity.content.View.alipay;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickHandler
  implements AdapterView.OnItemClickListener
{
  private ExchangeAlipayFragment owner;

  ItemClickHandler(ExchangeAlipayFragment paramExchangeAlipayFragment)
  {
    this.owner = paramExchangeAlipayFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Stores the selection, redraws the grid, then recomputes the submit state for the new price.
    owner.adapter.setSelectedIndex(paramInt);
    owner.adapter.notifyDataSetChanged();
    owner.refreshSubmitState();
  }
}
