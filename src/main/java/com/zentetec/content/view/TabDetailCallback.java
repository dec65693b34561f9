/*
 * Passes the result of one tab's detail request in ExchangeView2 to the handler's thread. Both
 * outcomes dismiss the owner's loading dialog and post a runnable carrying this callback and the
 * tab tag. On success the runnable also carries the item and the parsed ExchangeDetail. All fields
 * are set once in the constructor.
 */
package com.zentetec.content.view;

import android.os.Handler;

import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * Sends a detail request's result or failure, by tab type tag, through the handler to the matching
 * fragment.
 */
final class TabDetailCallback implements IncomeCallback {

    @Override
    public final void onFailure(int code, String message) {
        // Dismissed before posting, so on failure the dialog closes before the error runnable is
        // queued.
        this.owner.loadingDialog.dismiss();
        this.handler.post(new ErrorDispatchRunnable(this, tag));
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result must be an ExchangeDetail, or the cast throws before anything is posted or
        // dismissed.
        ExchangeDetail exchangeDetail = (ExchangeDetail) obj;
        this.handler.post(new ResultDispatchRunnable(this, tag, item, exchangeDetail));
        // On success the dialog is dismissed only after the fragment update is queued.
        this.owner.loadingDialog.dismiss();
    }

    final ExchangeView2 owner;
    private final Handler handler;
    private final String tag;
    private final ExchangeItem item;

    TabDetailCallback(ExchangeView2 owner, Handler handler, String tag, ExchangeItem item) {
        super();
        this.owner = owner;
        this.handler = handler;
        this.tag = tag;
        this.item = item;
    }
}
