package com.lf.mm.activity.content;

import com.lf.mm.view.tools.RefreshListener;

/**
 * Pull-to-refresh asks the detail activity to load income data again.
 */
final class IncomeDetailRefreshListener implements RefreshListener {
	private IncomeDetailActivity activity;

	IncomeDetailRefreshListener(IncomeDetailActivity activi) {
		activity = activi;
	}

	@Override
	public final void refreshDatas() {
		activity.loadIncomeData();
	}
}
