/*
 * Footer retry tap that re-runs loadMore, which applies the same loading, hasMore and network
 * checks.
 */
package com.lf.mm.activity.content.View.alipay;

import android.view.View;

final class StoreRetryListener implements View.OnClickListener
{
    private ExchangeStoreFragment fragment;
    StoreRetryListener(ExchangeStoreFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v)
    {
        fragment.loadMore();
    }

}
