/*
 * Turns a product detail response into an ExchangeDetail and hands the outcome to the listener
 * through runnables posted on the requester's mainHandler. Request failures reach onFailure, while
 * a response that cannot be parsed reaches onSuccess with null.
 */
package com.lf.mm.control.exchange;

import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.IncomeDownloadListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换相关-兑换商品详情获取Json解析器
 */
final class ExchangeDetailParser extends IncomeDownloadListener {

	private ExchangeRequester api;
	private final IncomeCallback listener;

	ExchangeDetailParser(ExchangeRequester api, IncomeCallback listener) {
		this.api = api;
		this.listener = listener;
	}

	@Override
	public final void onFailure(int errorNo, String errorMsg) {
		super.onFailure(errorNo, errorMsg);
		api.mainHandler.post(new DetailFailureNotifier(this, listener, errorNo, errorMsg));
	}

	@Override
	public final void handleResponse(JSONObject response) {
		super.handleResponse(response);
		JSONObject datas;
		try {
			datas = response.getJSONObject("data");
			ExchangeDetail data = new ExchangeDetail(datas);
			api.mainHandler.post(new DetailSuccessNotifier(this, listener, data));
		} catch (JSONException e) {
			e.printStackTrace();
			api.mainHandler.post(new EmptyDetailNotifier(this, listener));
		}
	}
}
