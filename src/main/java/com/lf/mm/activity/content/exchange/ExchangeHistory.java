/*
 * Screen that lists the user's exchange records, fetched from ExchangeManager in pages of 100.
 * loadPage starts a request whose RecordsCallback answer reaches ExchangeHistoryHandler as
 * messages. The handler then appends to records and toggles the fail and empty views on the main
 * thread. The list's load-more footer and the fail view's retry start further requests. page
 * stores the page being requested and is reset to -1 by the callbacks. A new request starts only
 * while it is at most 0.
 */
package com.lf.mm.activity.content.exchange;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.easemob.helpdeskdemo.ui.LoginActivity;
import com.lf.mm.activity.content.adapter.ExchangeHistoryAdapter;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.view.tools.AutoListView;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;
import lf.view.tools.ErrorToast;

import java.util.ArrayList;

public class ExchangeHistory extends Activity implements View.OnClickListener {

	LoadingDialog loadingDialog;
	ErrorToast errorToast;

	private ImageView backButton;
	AutoListView listView;
	/**
	 * Same list the adapter displays; the handler appends to it and then notifies the adapter.
	 */
	ArrayList records;
	RequestFailView failView;
	View emptyView;
	int page = -1;
	ExchangeHistoryAdapter adapter = null;
	Handler handler = new ExchangeHistoryHandler(this);
	/**
	 * Cleared in onDestroy; RecordsCallback drops every result once it is false.
	 */
	boolean active = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout(this,"ssmm_activity_exchange_history"));
		loadingDialog = new LoadingDialog(this, "正在获取兑换的记录...", true, true);
		errorToast = new ErrorToast();
		
		backButton = (ImageView) findViewById(R.id(this,"exchange_history_image_back"));
		backButton.setOnClickListener(this);
		listView = (AutoListView) findViewById(R.id(this,"exchange_history_list"));
		// Pull-to-refresh is off; more records arrive only through the load-more footer.
		listView.setRefreshEnabled(false);
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		
		emptyView = findViewById(R.id(this,"ssmm_exchange_history_layout_nodata"));
		failView = (RequestFailView) findViewById(R.id(this,"ssmm_exchange_history_layout_fail"));
		failView.setRefreshListener(new HistoryRefreshListener(this));
		
		findViewById(R.id(this,"ssmm_exchange_history_btn_contact")).setOnClickListener(this);
		
		// The list and adapter are created before loadPage, so the first result message has a list
		// to append to.
		loadingDialog.showLoading();
		records = new ArrayList();
		adapter = new ExchangeHistoryAdapter(this, 0, records);
		listView.setAdapter(adapter);
		loadPage();
	}

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			finish();
		}else if (v.getId() == R.id(this,"ssmm_exchange_history_btn_contact")) {
			Intent it = new Intent(this, LoginActivity.class);
			it.putExtra("title", "兑换咨询");
			// String.valueOf turns a null field into the text "null" rather than failing.
			String from = String.valueOf(UserManager.getInstance(this).getUser().getAccount());
			String NickName = String.valueOf(UserManager.getInstance(this).getUser().getNickname());
			String trueName = String.valueOf(UserManager.getInstance(this).getUser().getTrueName());
			String phone = String.valueOf(UserManager.getInstance(this).getUser().getPhone());
			// Stays empty if the package lookup fails, so the description then shows no version.
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String description = new StringBuilder()
					.append(UserManager.getInstance(this).getUser().getInfo())
					.append("  机型:")
					.append(Build.BRAND.toUpperCase())
					.append(" 版本: ")
					.append(versionName)
					.append(" 包名: ")
					.append(getPackageName())
					.append(" 名称: ")
					.append(getResources().getString(R.string(this,"app_name")))
					.toString();
			it.putExtra("message_from", from);
			it.putExtra("password", "PASSWORD_PLACEHOLDER");
			it.putExtra("userId", getString(R.string(this,"ease_customer_account")));
			it.putExtra("message_to", "duihuan");
			it.putExtra("userNickname", NickName);
			it.putExtra("trueName", trueName);
			it.putExtra("phone", phone);
			it.putExtra("description", description);
			startActivity(it);
		}
	}

	/**
	 * Picks the next page from the number of records shown and asks for 100 more. Examples: no
	 * records gives page 0; 100 records gives (99 / 100) + 2 = 2; 150 records gives (149 / 100) +
	 * 2 = 3.
	 */
	final void loadPage() {
		if (page <= 0) {
			if (records.size() == 0) {
				page = 0;
			} else {
				int count = records.size();
				page = (count - 1)/100 + 2;
			}
			ExchangeManager.getInstance(this).loadRecords(page, 100,
					new RecordsCallback(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cleared before the superclass call, so callbacks that arrive after destruction do
		// nothing.
		active = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// On return to the screen, a load is retried only when none is showing and the last
		// attempt ended on the fail or empty view.
		if (!loadingDialog.isLoading()) {
			if (failView.getVisibility() == View.VISIBLE || emptyView.getVisibility() == View.VISIBLE) {
				loadingDialog.showLoading();
				loadPage();
			}
		}
	}

}
