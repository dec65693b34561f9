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

	public final void parse(String paramString,
			ResponseListener paramResponseListener) {
		try {
			JSONObject localJSONObject = new JSONObject(paramString);
			String localObject2 = localJSONObject
					.getString("status");
			if ("ok".equalsIgnoreCase((String) localObject2)) {
				this.data = localJSONObject;
				paramResponseListener.onSuccess(data);
				return;
			}
			if ("error".equalsIgnoreCase((String) localObject2)) {
				this.errorMessage = localJSONObject
						.getString("message");
				this.data = localJSONObject;
				paramResponseListener.onError(data);
				return;
			}
			paramResponseListener.onEmpty();
			return;
		} catch (JSONException localJSONException) {
			this.errorMessage = "网络连接异常";
			localJSONException.printStackTrace();
			paramResponseListener.onEmpty();
		}
	}
}
