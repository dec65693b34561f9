package com.lf.mm.activity.content;

import android.content.Intent;
import android.view.View;

/**
 * Opens the income chart through the detail activity's context field.
 */
final class OpenIncomeChartClickListener implements View.OnClickListener {
	private IncomeDetailActivity activity;

	OpenIncomeChartClickListener(IncomeDetailActivity activi) {
		activity = activi;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, IncomeDetailChartActivity.class);
		activity.context.startActivity(intent);
	}
}
