package com.lf.mm.activity.content;

import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.view.tools.OnRefreshListener;

/**
 * Shows the loading view and reloads the income list. IncomeListCallback dismisses it only while
 * the activity is active.
 */
final class IncomeDetailReloadListener implements OnRefreshListener {
	final IncomeDetailActivity activity;

	IncomeDetailReloadListener(IncomeDetailActivity activi) {
		activity = activi;
	}

	@Override
	public final void onRefresh() {
		activity.loadingView.show();
		MoneyManager.getInstance(activity.context).reloadIncomeList(new IncomeListCallback(this));
	}
}
