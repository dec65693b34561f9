/*
 * Receives the result of the MoneyManager refresh that MainView.loadData starts. Both outcomes
 * send message 1 so MainViewHandler redraws the amounts, and a failure also calls
 * setLoading(false) and shows a short toast.
 */
package com.zentetec.content.view;

import android.widget.Toast;

import com.lf.mm.control.friendincome.IncomeCallback;

final class LoadCallback implements IncomeCallback {
    private MainView mainView;

    LoadCallback(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        this.mainView.handler.sendEmptyMessage(1);
        this.mainView.setLoading(false);
        Toast.makeText(this.mainView.context, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.mainView.handler.sendEmptyMessage(1);
    }
}
