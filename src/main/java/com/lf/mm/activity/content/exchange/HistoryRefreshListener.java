/*
 * Retry hook for the exchange history fail view: it reruns ExchangeHistory.loadPage, which starts
 * nothing while page is above 0.
 */
package com.lf.mm.activity.content.exchange;

import com.lf.mm.view.tools.RefreshListener;

final class HistoryRefreshListener implements RefreshListener {
	
	private ExchangeHistory history;
	
	HistoryRefreshListener(ExchangeHistory exchangeHistory) {
		history = exchangeHistory;
	}
	
	@Override
	public final void refreshDatas() {
		history.loadPage();
	}

}
