/*
 * Refresh action for the QQ fail view that hides the fail view and asks the host activity to
 * request data with the key "7".
 */
package com.lf.mm.activity.content.View.alipay;

import android.view.View;

import com.lf.mm.view.tools.RefreshListener;

final class QqRefreshListener implements RefreshListener
{
    private ExchangeQqFragment fragment;
    QqRefreshListener(ExchangeQqFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void refreshDatas()
    {
        fragment.failView.setVisibility(View.GONE);
        fragment.host.requestData("7");
    }
}
