package com.lf.mm.activity.content;

import android.view.View;

/**
 * Back button. Closes the income detail screen without setting a result.
 */
final class IncomeDetailBackClickListener implements View.OnClickListener {
	private IncomeDetailActivity activity;

	IncomeDetailBackClickListener(IncomeDetailActivity activi) {
		activity = activi;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
