/*
 * Handles a parsed rank-list response for RankListLoader: it stores the data object in the cache
 * file, reparses all three lists, then reports success with that object. Download failures, parse
 * failures and a missing data key all reach the same callback's onFailure.
 */
package com.lf.mm.control.ranklist;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.friendincome.IncomeDownloadListener;
import com.lf.mm.control.money.MoneyUtil;

import org.json.JSONObject;

final class RankListResponseHandler extends IncomeDownloadListener {

	private RankListLoader loader;

	private final IncomeCallback callback;

	RankListResponseHandler(RankListLoader loader, IncomeCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public final void onFailure(int errType, String errStr) {
		callback.onFailure(errType, errStr);
	}

	@Override
	public final void handleResponse(JSONObject response) {
		try {
			JSONObject data = response.getJSONObject("data");
			// Written before parsing because the load methods read only from this file. The write
			// also makes it the cache that RankListCacheChecker checks next time.
			MoneyUtil.writeFile(data.toString(), loader.cacheFile, false);
			loader.loadOrders();
			loader.loadFriends();
			loader.loadIncomes();
			callback.onSuccess(data);
		} catch (Exception e) {
			callback.onFailure(-9, "");
			e.printStackTrace();
		}

	}
}
