/*
 * Triggers the next store page through loadMore when scrolling leaves the last row on screen.
 */
package com.lf.mm.activity.content.View.alipay;

import android.widget.AbsListView;

final class StoreScrollListener implements AbsListView.OnScrollListener
{

    private ExchangeStoreFragment fragment;
    StoreScrollListener(ExchangeStoreFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Runs on every scroll-state change, including when scrolling stops; getCount includes the
        // footer, so the footer being visible satisfies this test.
        if (view.getLastVisiblePosition() == view.getCount() - 1)
            fragment.loadMore();
    }

}
