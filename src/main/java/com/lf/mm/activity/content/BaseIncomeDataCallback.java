package com.lf.mm.activity.content;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.friendincome.IncomeCallback;

import java.util.List;

/**
 * Result handler for base income data. It does nothing once the activity is no longer active.
 */
final class BaseIncomeDataCallback implements IncomeCallback {
	private BaseIncomeDetailActivity activity;

	BaseIncomeDataCallback(BaseIncomeDetailActivity activi) {
		activity = activi;
	}

	@Override
	public final void onFailure(int errorCode, String errorMessage) {
		// Shows the fail view and hides the empty view. Previously loaded datas is kept.
		if (activity.active) {
			activity.loadingView.dismiss();
			activity.failView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void onSuccess(Object object) {
		List datas = (List) object;
		if (activity.active) {
			activity.datas = datas;
			activity.loadingView.dismiss();
			// datas is replaced even when null or empty, and both cases show the empty view. Only
			// a non-empty list reaches dataLoadOver.
			if (datas == null || datas.size() == 0) {
				activity.failView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.failView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.GONE);
				activity.dataLoadOver(activity.datas);
			}

		}
	}
}
