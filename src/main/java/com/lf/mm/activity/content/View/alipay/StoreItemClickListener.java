/*
 * Opens GoodsDetailActivity for a tapped store row, passing the item's id under "good_key".
 */
package com.lf.mm.activity.content.View.alipay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lf.mm.activity.content.exchange.goods.detail.GoodsDetailActivity;
import com.lf.mm.control.exchange.model.ExchangeItem;

final class StoreItemClickListener implements AdapterView.OnItemClickListener
{
    private ExchangeStoreFragment fragment;
    StoreItemClickListener(ExchangeStoreFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
        // The position is read straight from the adapter, so it must fall within the goods rows.
        intent.putExtra("good_key", ((ExchangeItem)fragment.goodsAdapter.getItem(position)).getItemId());
        fragment.startActivity(intent);
    }

}
