/*
 * Routes a JSON reply by its status field. An ok status goes to onSuccess, an error status goes to
 * onError with its message saved, and any other status goes to onEmpty.
 */
package com.lf.mm.control.address;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据验证;
 * 
 */
public final class ResponseParser {
	private JSONObject data;
	private String errorMessage;

	public final String getErrorMessage() {
		return this.errorMessage;
	}

	public final void parse(String text,
			ResponseListener listener) {
		try {
			JSONObject json = new JSONObject(text);
			String status = json
					.getString("status");
			if ("ok".equalsIgnoreCase(status)) {
				this.data = json;
				listener.onSuccess(data);
				return;
			}
			if ("error".equalsIgnoreCase(status)) {
				this.errorMessage = json
						.getString("message");
				this.data = json;
				listener.onError(data);
				return;
			}
			listener.onEmpty();
			return;
		} catch (JSONException e) {
			this.errorMessage = "网络连接异常";
			e.printStackTrace();
			listener.onEmpty();
		}
	}
}
