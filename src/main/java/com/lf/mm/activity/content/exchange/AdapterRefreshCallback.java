package com.lf.mm.activity.content.exchange;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * Load-more callback. It does not read obj or check active; it only posts message 2 and resets
 * page.
 */
final class AdapterRefreshCallback implements IncomeCallback {

	private ExchangeHistory history;
	
	AdapterRefreshCallback(ExchangeHistory exchangeHistory) {
		history = exchangeHistory;
	}
	
	@Override
	public final void onFailure(int errorCode, String message) {
		history.errorToast.show(history, message, 1);
	}

	@Override
	public final void onSuccess(Object obj) {
		history.handler.sendEmptyMessage(2);
		history.page = -1;
	}

}
