package com.zentetec.content.view;

import android.util.Log;

/**
 * Hands the owner's current tab list to the store fragment when run, then closes the owner's
 * loading dialog that loadTabData showed for it.
 */
final class InitTabDataRunnable implements Runnable {

    @Override
    public final void run() {
        Log.i("ccc", "requestTabData  initData");
        this.owner.storeFragment.setInitialData(this.owner.context, this.owner.tabList);
        this.owner.hideLoading();
    }

    private ExchangeView2 owner;

    InitTabDataRunnable(ExchangeView2 owner) {
        super();
        this.owner = owner;
    }
}
