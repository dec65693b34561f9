/*
 * Listener for the order list request. It posts either a ShopListNotifier or a ShopErrorNotifier
 * to the requester's main-thread handler, so parsing and the caller's callback both run on the
 * main thread.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.IncomeDownloadListener;

import org.json.JSONObject;

final class ShopListCallback extends IncomeDownloadListener {
    private ExchangeRequester exchanger;

    private final IncomeCallback callback;

    public ShopListCallback(ExchangeRequester exchangeRequester, IncomeCallback incomeCallback) {
        this.exchanger = exchangeRequester;
        this.callback = incomeCallback;
    }

    @Override
    public void onFailure(int errorCode, String errorText) {
        super.onFailure(errorCode, errorText);
        exchanger.mainHandler.post(new ShopErrorNotifier(this, callback, errorCode, errorText));
    }

    @Override
    public void handleResponse(JSONObject json) {
        super.handleResponse(json);
        // The raw JSON is passed on unparsed; the list is built in the posted runnable.
        exchanger.mainHandler.post(new ShopListNotifier(this, callback, json));
    }
}
