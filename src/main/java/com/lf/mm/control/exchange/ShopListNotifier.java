/*
 * Turns the "data" array of an order list response into ExchangeOrder objects on the main thread
 * and hands the list to the callback's onSuccess.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.exchange.model.ExchangeOrder;
import com.lf.mm.control.friendincome.IncomeCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShopListNotifier implements Runnable {
    private final IncomeCallback callback;

    private final JSONObject json;

    public ShopListNotifier(ShopListCallback shopListCallback, IncomeCallback incomeCallback,
            JSONObject jsonObject) {
        this.callback = incomeCallback;
        this.json = jsonObject;
    }

    @Override
    public void run() {
        List shops = new ArrayList();
        try {
            // A JSON null "data" gives an empty list. A missing key or a value that is not an
            // array throws, is caught, and also gives an empty list.
            if (!JSONObject.NULL.equals(json.get("data"))) {
                JSONArray data = json.getJSONArray("data");
                int size = data.length();
                for (int i = 0; i < size; ++i) {
                    shops.add(new ExchangeOrder(data.getJSONObject(i)));
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        } finally {
            // onSuccess is always called and onFailure never is. For example, if reading the item
            // at index 3 fails, the caller gets the first three orders.
            if (this.callback != null) {
                this.callback.onSuccess(shops);
            }
        }
    }
}
