/*
 * Click handler that closes ExchangeSuccessActivity by finishing it; that screen attaches it to
 * its header back image.
 */
package com.lf.mm.activity.content.exchange;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	private ExchangeSuccessActivity activity;

	BackClickListener(ExchangeSuccessActivity exchangeSuccessActivity) {
		activity = exchangeSuccessActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
