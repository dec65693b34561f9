/*
 * Reacts only to message 1, which LoadCallback sends after each money load. It calls
 * refreshView.a(), reads the current amounts, and multiplies the history and balance values by
 * CoinRate's rate. The results go to the two income views with two decimals. Any other message is
 * ignored.
 */
package com.zentetec.content.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.wallet.MoneyAmounts;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;

import java.text.DecimalFormat;

final class MainViewHandler extends Handler {
    private MainView mainView;

    MainViewHandler(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            mainView.refreshView.a();
            MoneyAmounts amounts = MoneyManager.getInstance(mainView.context).getAmounts();
            DecimalFormat format = new DecimalFormat("0.00");

            // Both texts must parse as decimal numbers, or parseDouble throws
            // NumberFormatException.
            double historyMoney = Double.parseDouble(amounts.getHistoryMoneyText());
            double money = Double.parseDouble(amounts.getMoneyText());

            TextView all = (TextView) mainView.rootView.findViewById(R.id(mainView.context, "tv_all_income"));
            // Example: a history text of "12.5" and a rate of 10 display "125.00".
            all.setText(""+format.format(historyMoney* CoinRate.getRate()));

            TextView balance = (TextView) mainView.rootView.findViewById(R.id(mainView.context, "tv_balance_income"));
            balance.setText("余额:" + format.format(money*CoinRate.getRate()));
        }
    }
}
