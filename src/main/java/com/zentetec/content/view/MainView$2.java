package com.zentetec.content.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.constant.IncomeBroadcast;

/**
 * Both the income broadcast and the user data refresh action run the same MainView update and
 * content refresh.
 */
class MainView$2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals(IncomeBroadcast.INCOME_ADD_ACTION)) {
            panel.loadData();
            panel.content.loadData();
        } else if (paramIntent.getAction().equals("com.lf.linghua.user.data.refresh")) {
            panel.loadData();
            panel.content.loadData();
        }
    }

    private MainView panel;

    MainView$2(MainView mainView) {
        super();
        panel = mainView;
    }
}
