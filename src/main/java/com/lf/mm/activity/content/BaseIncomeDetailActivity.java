package com.lf.mm.activity.content;

import android.view.View;

import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.QuickActivity;

import java.util.List;

/**
 * An income screen: loads the income list with a loading dialog, a fail view (retry) and an empty
 * view, then hands the days to dataLoadOver.
 */
public abstract class BaseIncomeDetailActivity extends QuickActivity {
	boolean active;
	LoadingDialog loadingView;
	View failView;
	View emptyView;
	List datas;

	/** Binds the fail view (id layout_fail) and the empty view (id layout_empty) of the content. */
	protected void initViews() {
		loadingView = new LoadingDialog(this, "加载中...", true, true);
		RequestFailView fail = (RequestFailView) $("layout_fail");
		fail.setRefreshListener(new BaseIncomeRefreshListener(this));
		failView = fail;
		emptyView = $("layout_empty");
		active = true;
	}

	void initData() {
		failView.setVisibility(View.GONE);
		loadingView.show();
		MoneyManager.getInstance(this).reloadIncomeList(new BaseIncomeDataCallback(this));
	}

	protected abstract void dataLoadOver(List datas);

	@Override
	protected void onDestroy() {
		active = false;
		loadingView.dismiss();
		super.onDestroy();
	}
}
