package com.lf.mm.activity.content.exchange;

import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.view.tools.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {

	private ExchangeHistory history;
	
	LoadMoreListener(ExchangeHistory exchangeHistory) {
		history = exchangeHistory;
	}
	
	@Override
	public final void onLoadMore() {
		// Starts only when no request is running (page at most 0). Asks for the page after the
		// records shown, 100 records each, as loadPage does.
		if (history.page <= 0) {
			history.page = (history.records.size() - 1)/100 + 2;
			ExchangeManager.getInstance(history).loadRecords(history.page,
					100, new AdapterRefreshCallback(history));
		}
	}

}
