/*
 * The success counterpart of FictitiousErrorNotifier. When run on the main thread, it calls
 * onSuccess(true) if a callback was given.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.friendincome.IncomeCallback;

final class FictitiousSuccessNotifier implements Runnable {
    private final IncomeCallback callback;

    public FictitiousSuccessNotifier(FictitiousOrderCallback fictitiousOrderCallback,
            IncomeCallback incomeCallback) {
        this.callback = incomeCallback;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onSuccess(true);
        }

    }

}
