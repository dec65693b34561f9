/*
 * A Runnable that ShopListCallback posts to the main thread when the order list request fails. run
 * forwards the error code and text to onFailure if a callback was given.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.friendincome.IncomeCallback;

final class ShopErrorNotifier implements Runnable {
    private final IncomeCallback callback;

    private final int code;

    private final String message;

    ShopErrorNotifier(ShopListCallback shopListCallback, IncomeCallback incomeCallback,
            int errorCode, String errorText) {
        this.callback = incomeCallback;
        this.code = errorCode;
        this.message = errorText;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onFailure(this.code, this.message);
        }
    }
}
