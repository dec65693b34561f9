/*
 * Receives loaded AppParams and reports the friend_income group as success. It reports failure -9
 * when either the params or that group are null, so onSuccess always gets a non-null JSONObject.
 */
package com.lf.mm.control.friendincome;

import com.lf.view.tools.imagecache.CallBack;
import com.fentalix.controler.tools.params.AppParams;

import org.json.JSONObject;

final class IncomeResultCallback implements CallBack {

	private final IncomeCallback callback;

	IncomeResultCallback(IncomeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResult(Object obj) {
		AppParams params = (AppParams) obj;
		if (params == null) {
			callback.onFailure(-9, "");
		} else {
			JSONObject object = params.selectParams("friend_income");
			if (object == null) {
				callback.onFailure(-9, "");
			} else {
				callback.onSuccess(object);
			}
		}
	}

}
