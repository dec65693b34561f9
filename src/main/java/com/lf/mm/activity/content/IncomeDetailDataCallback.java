package com.lf.mm.activity.content;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.activity.content.adapter.IncomeDetailAdapter;
import com.lf.mm.control.money.wallet.MoneySummary;

import java.util.List;

/**
 * Handles the initial income load. On success it dismisses only the loading view and does not call
 * onRefreshComplete.
 */
final class IncomeDetailDataCallback implements
		com.lf.mm.control.friendincome.IncomeCallback {
	private IncomeDetailActivity activity;

	IncomeDetailDataCallback(IncomeDetailActivity activi) {
		activity = activi;
	}

	@Override
	public final void onFailure(int errorCode, String errorMessage) {
		// Ignored once inactive. On failure the fail view shows and the empty view hides.
		if (activity.active) {
			activity.loadingView.dismiss();
			activity.listView.onRefreshComplete();
			Toast.makeText(activity.context, errorMessage, Toast.LENGTH_SHORT).show();

			activity.failView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void onSuccess(Object object) {
		List datas = (List) object;

		if (activity.active) {
			activity.failView.setVisibility(View.GONE);
			// Null or empty: the empty view shows, incomeList takes that value, and the adapter is
			// left as it was.
			if (datas == null || datas.size() == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.incomeList = datas;
			} else {
				// A non-empty list is processed, shown and given a new adapter.
				activity.incomeList = activity.processIncomeList(datas);
				activity.emptyView.setVisibility(View.GONE);

				if (activity.incomeList != null && activity.incomeList.size() > 0) {
					((MoneySummary) activity.incomeList.get(0)).getTitle();
					((MoneySummary) datas.get(0)).getTitle();
				}
				activity.listView.setVisibility(View.VISIBLE);

				IncomeDetailAdapter adapter = new IncomeDetailAdapter(activity.context,
						activity.incomeList);
				activity.listView.setAdapter(adapter);
			}
			activity.loadingView.dismiss();
		}

	}

}
