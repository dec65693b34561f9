package com.lf.mm.activity.content;

import android.view.View;

/**
 * Back button on the income chart. Finishes that activity.
 */
final class ChartBackClickListener implements View.OnClickListener {
	private IncomeDetailChartActivity activity;

	ChartBackClickListener(IncomeDetailChartActivity activi) {
		activity = activi;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
