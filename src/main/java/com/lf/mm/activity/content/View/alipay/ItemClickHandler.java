/*
 * Handles a tap in the Alipay grid: it stores the tapped position as the selection, redraws the
 * grid so the highlight moves, and re-checks whether the balance covers the new price.
 */
package com.lf.mm.activity.content.View.alipay;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickHandler
  implements AdapterView.OnItemClickListener
{
  private ExchangeAlipayFragment owner;

  ItemClickHandler(ExchangeAlipayFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    owner.adapter.setSelectedIndex(position);
    owner.adapter.notifyDataSetChanged();
    owner.refreshSubmitState();
  }
}
