package com.lf.mm.activity.content.exchange;

import android.widget.Toast;

import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * Load-more callback. It does not check active; it posts the records as message 2, or ends the
 * load-more on failure, and resets page.
 */
final class AdapterRefreshCallback implements IncomeCallback {

	private ExchangeHistory history;
	
	AdapterRefreshCallback(ExchangeHistory exchangeHistory) {
		history = exchangeHistory;
	}
	
	@Override
	public final void onFailure(int errorCode, String message) {
		history.errorToast.show(history, message, Toast.LENGTH_LONG);
		history.listView.onLoadComplete();
		history.page = -1;
	}

	@Override
	public final void onSuccess(Object obj) {
		history.handler.sendMessage(history.handler.obtainMessage(2, obj));
		history.page = -1;
	}

}
