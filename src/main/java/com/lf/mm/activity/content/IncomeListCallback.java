package com.lf.mm.activity.content;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.activity.content.adapter.IncomeDetailAdapter;
import com.lf.mm.control.money.wallet.MoneySummary;

import java.util.List;

/**
 * Handles a reload result. On both success and failure it also ends the list view's refresh state.
 */
final class IncomeListCallback implements
		com.lf.mm.control.friendincome.IncomeCallback {
	private IncomeDetailReloadListener parent;

	IncomeListCallback(IncomeDetailReloadListener callback) {
		parent = callback;
	}

	@Override
	public final void onFailure(int errorCode, String errorMessage) {
		// Nothing is touched once the activity is inactive, including the loading view.
		if (parent.activity.active) {
			parent.activity.loadingView.dismiss();
			parent.activity.listView.onRefreshComplete();
			// The error message is shown exactly as received.
			Toast.makeText(parent.activity.context, errorMessage, Toast.LENGTH_SHORT)
					.show();

			parent.activity.failView.setVisibility(View.VISIBLE);
			parent.activity.emptyView.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void onSuccess(Object object) {
		List datas = (List) object;

		if (parent.activity.active) {
			parent.activity.failView.setVisibility(View.GONE);
			// On null or empty, incomeList takes that value and the previous adapter stays in
			// place.
			if (datas == null || datas.size() == 0) {
				parent.activity.emptyView.setVisibility(View.VISIBLE);
				parent.activity.incomeList = datas;
			} else {
				// A non-empty list goes through processIncomeList and gets a new adapter each
				// time.
				parent.activity.incomeList = parent.activity.processIncomeList(datas);
				parent.activity.emptyView.setVisibility(View.GONE);

				if (parent.activity.incomeList != null && parent.activity.incomeList.size() > 0) {
					((MoneySummary) parent.activity.incomeList.get(0)).getTitle();
					((MoneySummary) datas.get(0)).getTitle();
				}
				parent.activity.listView.setVisibility(View.VISIBLE);

				IncomeDetailAdapter adapter = new IncomeDetailAdapter(parent.activity.context,
						parent.activity.incomeList);
				parent.activity.listView.setAdapter(adapter);
			}
			// Loading and refresh end on both success branches.
			parent.activity.loadingView.dismiss();
			parent.activity.listView.onRefreshComplete();
		}
	}
}
