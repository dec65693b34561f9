/*
 * Retries loading exchange records by showing the loading dialog, hiding the fail view and calling
 * loadRecords again, which undoes what ExchangeTaskCallback.onFailure set up.
 */
package com.zentetec.content.activity;

import android.view.View;

import com.lf.mm.view.tools.RefreshListener;

final class ExchangeRefreshListener implements RefreshListener {
	private ExchangeActivity activity;
	ExchangeRefreshListener(ExchangeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void refreshDatas() {
		activity.loadingDialog.show();
		activity.failView.setVisibility(View.GONE);
		activity.loadRecords();
	}
}
