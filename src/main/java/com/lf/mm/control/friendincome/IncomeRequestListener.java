/*
 * Holds the parser callbacks for an IncomeDownloadListener, plus two static helpers that read
 * friend-income settings through ParamsManager. onEmpty reports failure -4. onSuccess and onError
 * store the parsed JSON in the listener's response field before calling handleResponse or
 * checkResponse.
 */
package com.lf.mm.control.friendincome;

import android.content.Context;

import com.lf.mm.control.address.ResponseListener;
import com.lf.mm.control.address.ResponseParser;
import com.fentalix.controler.tools.params.AppParams;
import com.fentalix.controler.tools.params.ParamsManager;

import org.json.JSONObject;

public class IncomeRequestListener implements ResponseListener {

	private IncomeDownloadListener listener;
	private final ResponseParser parser;

	IncomeRequestListener(IncomeDownloadListener listener, ResponseParser parser) {
		this.listener = listener;
		this.parser = parser;
	}

	/**
	 * Returns friend_per from the friend_income_per group. It returns 0 when the value is missing
	 * or unreadable, or when no parameters are loaded; in that last case it also starts a load
	 * whose outcome is ignored.
	 */
	public static double queryFriendIncome(Context context) {
		double returnDouble = 0;
		AppParams params = ParamsManager.getInstance(context).getParams();
		if (params != null) {
			try {
				JSONObject object = params.selectParams("friend_income_per");
				returnDouble = object.getDouble("friend_per");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ParamsManager.getInstance(context).loadParams(new IncomeResultCallback(new NoopIncomeCallback()), "linghua");
		}
		return returnDouble;
	}

	public static void fetchFriendIncome(Context context, IncomeCallback callback) {
		// Unlike queryFriendIncome, this always starts a load and reports the whole AppParams
		// object rather than a single value.
		ParamsManager.getInstance(context).loadParams(new IncomeCallbackAdapter(callback), "linghua");
	}

	@Override
	public final void onEmpty() {
		listener.onFailure(-4, "");
	}

	@Override
	public final void onSuccess(JSONObject response) {
		this.listener.response = response;
		// 数据正常处理
		listener.handleResponse(listener.response);
	}

	@Override
	public final void onError(JSONObject response) {
		this.listener.response = response;
		// 数据错误处理
		if (!listener.checkResponse(listener.response)) {
			listener.onFailure(-9, parser.getErrorMessage());
		}
	}
}
