package com.lf.mm.activity.content;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.wallet.MoneySummary;
import com.lf.mm.view.tools.AutoListView;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Income detail: the income records grouped by day (newest first), pull to reload, and a button
 * to the charts.
 */
public class IncomeDetailActivity extends QuickActivity {
	boolean active;
	Context context;
	LoadingDialog loadingView;
	AutoListView listView;
	View failView;
	View emptyView;
	List incomeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_income_detail"));
		context = this;
		active = true;
		((TextView) $("text_head_title")).setText("收益明细");
		$("image_head_back").setOnClickListener(new IncomeDetailBackClickListener(this));
		$("image_head_righe_view").setOnClickListener(new OpenIncomeChartClickListener(this));
		loadingView = new LoadingDialog(this, "加载中...", true, true);
		listView = (AutoListView) $("income_detail_list");
		listView.setOnRefreshListener(new IncomeDetailReloadListener(this));
		RequestFailView fail = (RequestFailView) $("layout_fail");
		fail.setRefreshListener(new IncomeDetailRefreshListener(this));
		failView = fail;
		emptyView = $("layout_empty");
		loadIncomeData();
	}

	void loadIncomeData() {
		failView.setVisibility(View.GONE);
		loadingView.show();
		MoneyManager.getInstance(this).reloadIncomeList(new IncomeDetailDataCallback(this));
	}

	/** Orders the days oldest first (the adapter shows them from the end). */
	List processIncomeList(List datas) {
		List<MoneySummary> days = new ArrayList<MoneySummary>(datas);
		Collections.sort(days, new Comparator<MoneySummary>() {
			public int compare(MoneySummary a, MoneySummary b) {
				return a.getTimestamp() < b.getTimestamp() ? -1 : (a.getTimestamp() == b.getTimestamp() ? 0 : 1);
			}
		});
		return days;
	}

	@Override
	protected void onDestroy() {
		active = false;
		loadingView.dismiss();
		super.onDestroy();
	}
}
