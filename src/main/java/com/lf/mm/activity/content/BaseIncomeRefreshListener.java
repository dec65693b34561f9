package com.lf.mm.activity.content;

import com.lf.mm.view.tools.RefreshListener;

/**
 * Pull-to-refresh reloads the data by calling initData on the detail activity again.
 */
final class BaseIncomeRefreshListener implements RefreshListener {
	private BaseIncomeDetailActivity activity;

	BaseIncomeRefreshListener(BaseIncomeDetailActivity activi) {
		activity = activi;
	}

	@Override
	public final void refreshDatas() {
		activity.initData();
	}
}
