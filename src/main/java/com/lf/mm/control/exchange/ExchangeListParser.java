/*
 * Builds a list of ExchangeItem from the response's data array and posts it to the listener
 * through the requester's mainHandler. Request failures are posted as failures instead.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.IncomeDownloadListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换相关-兑换商品获取Json解析器
 */
final class ExchangeListParser extends IncomeDownloadListener {

	private ExchangeRequester api;
	private final IncomeCallback listener;

	ExchangeListParser(ExchangeRequester api, IncomeCallback listener) {
		this.api = api;
		this.listener = listener;
	}

	@Override
	public final void onFailure(int errorNo, String errorMsg) {
		super.onFailure(errorNo, errorMsg);
		api.mainHandler.post(new ListFailureNotifier(this, listener, errorNo, errorMsg));
	}

	@Override
	public final void handleResponse(JSONObject response) {
		super.handleResponse(response);
		List items = new ArrayList();
		try {
			JSONArray datas = response.getJSONArray("data");
			int count = datas.length();
			for (int i = 0; i < count; i++) {
				items.add(new ExchangeItem(datas.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			api.mainHandler.post(new ListSuccessNotifier(this, listener, items));
		}
	}
}
