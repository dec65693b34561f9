/*
 * Receives the result of an exchange request that ExchangeConfirmDialog starts, and reaches the
 * ExchangeView through owner.owner. Both outcomes hide the loading dialog. A failure shows a short
 * toast with the returned message, and a success records an analytics event and opens
 * ExchangeSuccessActivity.
 */
package com.zentetec.content.view;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.umeng.analytics.MobclickAgent;

final class ExchangeResultCallback implements IncomeCallback
{
    private ExchangeConfirmDialog owner;

    ExchangeResultCallback(ExchangeConfirmDialog confirmdialog)
    {
        owner = confirmdialog;
    }

    @Override
    public final void onFailure(int i, String s)
    {
        owner.owner.loadingDialog.hideLoading();
        Toast.makeText(owner.getContext(), (new StringBuilder("兑换失败:")).append(s).toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(Object obj)
    {
    	// The event label is "phone" joined with exchangeLimit, so a limit of 10.0 gives
    	// "phone10.0".
    	MobclickAgent.onEvent(owner.getContext(), "convert_croduct_accomplish", "phone"+owner.owner.exchangeLimit+"");
        owner.owner.loadingDialog.hideLoading();
        Intent intent = new Intent(owner.getContext(),ExchangeSuccessActivity.class);
        owner.getContext().startActivity(intent);
    }
}
