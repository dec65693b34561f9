/*
 * Handles the response to a non-instant (card) order. After the parent's handling, it subtracts
 * the order value from the locally stored balance, saves the result and broadcasts the change.
 * Failures and the final success reach the caller's IncomeCallback through the requester's
 * main-thread handler.
 */
package com.lf.mm.control.exchange;

import android.content.Intent;

import com.lf.mm.control.constant.IncomeBroadcast;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.IncomeDownloadListener;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.wallet.MoneyAmounts;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class FictitiousOrderCallback extends IncomeDownloadListener {
    private ExchangeRequester exchanger;

    private final IncomeCallback callback;

    FictitiousOrderCallback(ExchangeRequester exchangeRequester,
            IncomeCallback incomeCallback) {
        this.exchanger = exchangeRequester;
        this.callback = incomeCallback;
    }

    @Override
    public void onFailure(int errorCode, String errorText) {
        super.onFailure(errorCode, errorText);
        exchanger.mainHandler.post(new FictitiousErrorNotifier(this, callback, errorCode,
                errorText));
    }

    @Override
    public void handleResponse(JSONObject json) {
        super.handleResponse(json);
        try {
            JSONObject data = json.getJSONObject("data");
            // US symbols keep the dot as the decimal separator on any locale, and "###.##" gives
            // at most two decimals with no grouping. For example, 10.5 - 3.25 = 7.25 is saved as
            // "7.25", and 10 - 3.333 = 6.667 as "6.67".
            DecimalFormat decimalFormat = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
            double beanValue = data.getDouble("value");
            MoneyManager moneyManager = MoneyManager.getInstance(exchanger.context);
            MoneyAmounts moneyAmounts = moneyManager.getAmounts();
            double total = moneyAmounts.getMoney();
            total -= beanValue;
            moneyAmounts.setMoney(decimalFormat.format(total));
            moneyManager.saveAmounts(moneyAmounts);
            Intent intent = new Intent(IncomeBroadcast.INCOME_ADD_ACTION);
            // The extra is negative, for example -3.25, so receivers of the income broadcast see a
            // decrease.
            intent.putExtra("value", 0 - beanValue);
            exchanger.context.sendBroadcast(intent);
        } catch (JSONException exception) {
            exception.printStackTrace();
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            // Posted in finally, so the caller is told of success even when the data was missing
            // or the save failed; those errors are only printed.
            exchanger.mainHandler.post(new FictitiousSuccessNotifier(this, callback));
        }
    }
}
