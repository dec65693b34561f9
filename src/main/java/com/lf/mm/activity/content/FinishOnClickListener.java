package com.lf.mm.activity.content;

import android.view.View;

/**
 * Closes the tomorrow task screen without setting a result.
 */
final class FinishOnClickListener implements View.OnClickListener { // 返回按键监听
	private TomorryTaskActivity activity;

	FinishOnClickListener(TomorryTaskActivity activi) {
		activity = activi;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
