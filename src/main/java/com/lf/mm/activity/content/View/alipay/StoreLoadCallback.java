/*
 * Receives a store page requested by loadMore. On success it appends the filtered goods, checks
 * whether paging should stop, redraws the list and clears loading. On failure it shows the
 * footer's retry text and clears loading.
 */
package com.lf.mm.activity.content.View.alipay;

import java.util.List;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyUtil;

final class StoreLoadCallback implements IncomeCallback
{

    private ExchangeStoreFragment fragment;
    StoreLoadCallback(ExchangeStoreFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onFailure(int statusCode, String reason)
    {
        fragment.showFooterFail();
        // Clearing the flag lets the next scroll or retry tap call loadMore again.
        fragment.loading = false;
    }

    @Override
    public final void onSuccess(Object data)
    {
        List goods = (List)data;
        // If the adapter has not been created, the page is dropped and loading is left unchanged.
        if (fragment.goodsAdapter != null)
        {
            fragment.totalCount = goods.size();
            // Filtered with the same type key as setInitialData, so both paths add the same kind
            // of goods.
            List goodsItems = MoneyUtil.filterByType("3", goods);
            fragment.addGoods(goodsItems);
            fragment.checkLoadMore(fragment.goodsList.size());
            fragment.goodsAdapter.notifyDataSetChanged();
            fragment.loading = false;
        }
    }

}
