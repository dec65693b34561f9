package com.zentetec.content.view;

import android.os.Handler;

import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * Sends a detail request's result or failure, by tab type tag, through the handler to the matching
 * fragment.
 */
final class TaskCallback implements IncomeCallback {

    @Override
    public final void onFailure(int paramInt, String paramString) {
        this.owner.loadingDialog.dismiss();
        this.handler.post(new ErrorDispatchRunnable(this, tag));
    }

    @Override
    public final void onSuccess(Object obj) {
        ExchangeDetail exchangeDetail = (ExchangeDetail) obj;
        this.handler.post(new ResultDispatchRunnable(this, tag, task, exchangeDetail));
        // On success the dialog is dismissed only after the fragment update is queued.
        this.owner.loadingDialog.dismiss();
    }

    final ExchangeView2 owner;
    private final Handler handler;
    private final String tag;
    private final ExchangeItem task;

    TaskCallback(ExchangeView2 exchangeview2, Handler handler1, String s, ExchangeItem mtaskinfo) {
        super();
        owner = exchangeview2;
        handler = handler1;
        tag = s;
        task = mtaskinfo;
    }
}
