/*
 * Builds the exchange screen: a balance line, a history button, a retry view and up to four tabs,
 * each backed by its own support fragment in one shared container. Selecting a tab swaps fragments
 * in a single transaction and loads that tab's data on its first visit only. The store tab posts
 * InitTabDataRunnable on the handler, while the other tabs fetch an item detail through
 * ExchangeManager and TabDetailCallback. The retry view calls back through ExchangeRefreshListener
 * into refresh, which reloads the item list via TabDataCallback until markDataLoaded sets
 * dataLoaded. tabList and tabButtons are read without null checks, so they must be filled before
 * initTabButtons, showTab or loadTabData runs.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.mm.activity.content.View.alipay.ExchangeAlipayFragment;
import com.lf.mm.activity.content.View.alipay.ExchangeQqFragment;
import com.lf.mm.activity.content.View.alipay.ExchangeStoreFragment;
import com.lf.mm.activity.content.View.alipay.ExchangeTelchargeFragment;
import com.lf.mm.activity.content.exchange.ExchangeHistory;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RefreshListener;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.R;
import com.fentalix.tool.ViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ExchangeView2 extends ViewBinder implements View.OnClickListener {
	
	private Handler handler;
	Context context;
	private View rootView;
	LoadingDialog loadingDialog;
	/**
	 * Once true, refresh does nothing, so further retries stop.
	 */
	boolean dataLoaded;
	
	Button telChargeButton, alipayButton, storeButton, qqButton;
	LinearLayout contentLayout;
	RequestFailView failView;
	private TextView balanceText ;
	private ImageView historyButton;
	/**
	 * Raw item list searched by type in loadTabData; each non-store tab id selects the first item
	 * of that type.
	 */
	ArrayList tabList;
	/**
	 * Maps tab id to its Button; its iteration order decides which tab initTabButtons opens first.
	 */
	HashMap tabButtons;
	
	/**
	 * Tab ids: compared with incoming tabId values and also used as fragment tags.
	 */
	static final String ALI_PAY = "6";
	static final String QQ_PAY = "7";
	static final String TEL_CHARGE = "5";
	static final String STORE_PAY = "3";
	
	/**
	 * One flag per tab, set after its first loadTabData call so later visits only show the
	 * existing fragment.
	 */
	private boolean telChargeLoaded, alipayLoaded, storeLoaded, qqLoaded;
	ExchangeTelchargeFragment telChargeFragment;
	ExchangeAlipayFragment alipayFragment;
	ExchangeStoreFragment storeFragment;
	ExchangeQqFragment qqFragment;
    
	public ExchangeView2(Context context) {
		this.context = context;
		loadingDialog = new LoadingDialog(context, context.getString(R.string(context,"exchange_mian_wait_message")),true,false);
		rootView = LayoutInflater.from(context).inflate(R.layout(context,"ssmm_layout_main_exchange"), null);
		attach(rootView, context);
		failView = (RequestFailView) findView("exchange_fail");
		failView.setVisibility(View.GONE);
		// refreshListener is a field initializer, so it is already set here even though it is
		// declared below the constructor; instance initializers run before the constructor body.
		failView.setRefreshListener(this.refreshListener);
		contentLayout = (LinearLayout) findView("main_exchange_tab_layout");
		telChargeButton = (Button) findView("main_exchange_telcharge");
		alipayButton = (Button) findView("main_exchange_alipay");
		storeButton = (Button) findView("main_exchange_store");
		qqButton = (Button) findView("main_exchange_QQ");
		balanceText = (TextView) findView("include_mainactivity_exchange_text_value");
		historyButton = (ImageView) findView("include_mainactivity_exchange_image_history");
		historyButton.setOnClickListener(this);
	}
	
	/**
	 * For the store tab it shows the loading dialog and defers the work to InitTabDataRunnable on
	 * the given handler. For any other id it picks the first tabList item whose type matches tabId
	 * and requests that item's detail, passing a callback, so the data arrives after this returns.
	 */
	public void loadTabData(Handler handler, String tabId) {
		Log.i("ccc", "requestTabData  "+ tabId);
		if(STORE_PAY.equals(tabId)){
			Log.i("ccc", "requestTabData  11111  "+ handler);
			loadingDialog.show();
			Log.i("ccc", "requestTabData  22222");
			handler.post(new InitTabDataRunnable(this));
		}else{
			Log.i("ccc", "requestTabData    else");
			// filterByType narrows tabList to the items of this tab's type, and only the first
			// match is used.
			ExchangeItem tabExchangeItem = (ExchangeItem) MoneyUtil.filterByType(tabId, this.tabList).get(0);
			ExchangeManager.getInstance(context).loadDetail(tabExchangeItem.getItemId(), new TabDetailCallback(this, handler, tabId, tabExchangeItem));
		}
	}

	/**
	 * Counterpart of showFailView; the two always give these views opposite visibilities.
	 */
	void showContentLayout() {
		failView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	// Always marks the data as loaded, whatever the argument.
	void markDataLoaded(boolean loaded) {
		dataLoaded = true;
	}

	// Shows the buttons of the known tabs and opens the first tab.
	void initTabButtons(HashMap map) {
		// Taken from the first entry the HashMap yields, which follows key hashing, not insertion
		// order, so the opened tab need not be the first one added.
		String firstTabId = null;
		for (Object e : this.tabButtons.entrySet()) {
			Map.Entry entry = (Map.Entry) e;
			if (firstTabId == null) {
				firstTabId = (String) entry.getKey();
			}
			// Keys other than the four known ids can still become firstTabId, but they enable no
			// button.
			if (((String) entry.getKey()).equals(TEL_CHARGE)) {
				telChargeButton.setOnClickListener(this);
				telChargeButton.setVisibility(View.VISIBLE);
			} else if (((String) entry.getKey()).equals(ALI_PAY)) {
				alipayButton.setOnClickListener(this);
				alipayButton.setVisibility(View.VISIBLE);
			} else if (((String) entry.getKey()).equals(STORE_PAY)) {
				storeButton.setOnClickListener(this);
				storeButton.setVisibility(View.VISIBLE);
			} else if (((String) entry.getKey()).equals(QQ_PAY)) {
				qqButton.setOnClickListener(this);
				qqButton.setVisibility(View.VISIBLE);
			}
		}
		// With an empty map, firstTabId stays null. updateTabButtons then loops over nothing,
		// showTab matches no branch, and no tab opens.
		showTab(firstTabId);
	}
    
	/**
	 * For a known id it adds the fragment with the id as its tag on first use, or shows the
	 * existing one. It hides whichever of the other three exist, commits, and then loads data
	 * once. Example: clicking the TEL_CHARGE tab twice adds the fragment and loads on the first
	 * click, and only shows it on the second.
	 */
	final void showTab(String tabId) {
		// On every call a fresh Handler bound to the calling thread's Looper replaces the old one,
		// and loadTabData receives it.
		this.handler = new Handler();
		this.updateTabButtons(tabId);
        // context must be a FragmentActivity, or this cast fails.
        android.support.v4.app.FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
		if (TEL_CHARGE.equals(tabId)) {
			if (telChargeFragment == null) {
				telChargeFragment = new ExchangeTelchargeFragment();
				// All four fragments share the container "mainexchange_content", so hiding the
				// other three is what leaves only one visible.
				transaction.add(R.id(context,"mainexchange_content"), telChargeFragment, TEL_CHARGE);
			} else {
				transaction.show(telChargeFragment);
			}
			if (alipayFragment != null) {
				transaction.hide(alipayFragment);
			}
			if (storeFragment != null) {
				transaction.hide(storeFragment);
			}
			if (qqFragment != null) {
				transaction.hide(qqFragment);
			}
			transaction.commit();
			if (!this.telChargeLoaded) {
				this.loadTabData(this.handler, TEL_CHARGE);
				// The flag is set once the request has started, not when it succeeds, so reopening
				// the tab does not retry a failed first load.
				this.telChargeLoaded = true;
			}
		} else if (ALI_PAY.equals(tabId)) {
			if (alipayFragment == null) {
				alipayFragment = new ExchangeAlipayFragment();
				transaction.add(R.id(context,"mainexchange_content"), alipayFragment, ALI_PAY);
			} else {
				transaction.show(alipayFragment);
			}
			if (telChargeFragment != null) {
				transaction.hide(telChargeFragment);
			}
			if (storeFragment != null) {
				transaction.hide(storeFragment);
			}
			if (qqFragment != null) {
				transaction.hide(qqFragment);
			}
			transaction.commit();
			if (!this.alipayLoaded) {
				this.loadTabData(this.handler, ALI_PAY);
				this.alipayLoaded = true;
			}
		} else if (STORE_PAY.equals(tabId)) {
			if (storeFragment == null) {
				storeFragment = new ExchangeStoreFragment();
				transaction.add(R.id(context,"mainexchange_content"), storeFragment, STORE_PAY);
			} else {
				transaction.show(storeFragment);
			}
			if (telChargeFragment != null) {
				transaction.hide(telChargeFragment);
			}
			if (alipayFragment != null) {
				transaction.hide(alipayFragment);
			}
			if (qqFragment != null) {
				transaction.hide(qqFragment);
			}
			transaction.commit();
			if (!this.storeLoaded) {
				this.loadTabData(this.handler, STORE_PAY);
				this.storeLoaded = true;
			}
		} else if (QQ_PAY.equals(tabId)) {
			if (qqFragment == null) {
				qqFragment = new ExchangeQqFragment();
				transaction.add(R.id(context,"mainexchange_content"), qqFragment, QQ_PAY);
			} else {
				transaction.show(qqFragment);
			}
			if (alipayFragment != null) {
				transaction.hide(alipayFragment);
			}
			if (storeFragment != null) {
				transaction.hide(storeFragment);
			}
			if (telChargeFragment != null) {
				transaction.hide(telChargeFragment);
			}
			transaction.commit();
			if (!this.qqLoaded) {
				this.loadTabData(this.handler, QQ_PAY);
				this.qqLoaded = true;
			}
		}
	}
	
	/**
	 * Restyles every button in tabButtons. The selected one gets the focus drawable and highlight
	 * text color; the rest get the plain layout color and default text color. tabId must be
	 * non-null whenever the map is non-empty, since tabId.equals is called for each entry.
	 */
	private void updateTabButtons(String tabId) {
		int buttonColor = this.context.getResources().getColor(R.color(this.context.getApplicationContext(), "ssmm_color_layout_1"));
		int clickTextColor = this.context.getResources().getColor(R.color(this.context.getApplicationContext(), "ssmm_color_text_4"));
		int textColor = this.context.getResources().getColor(R.color(this.context.getApplicationContext(), "color_text_21"));
		Set es = this.tabButtons.entrySet();
		for (Object e : es) {
			Map.Entry entry = (Map.Entry) e;
			Button button = (Button) entry.getValue();
			if (tabId.equals(entry.getKey())) {
				button.setBackgroundResource(R.drawable(this.context,"ssmm_tab_focus_ranklist_activity"));
				button.setTextColor(clickTextColor);
			} else {
				button.setBackgroundColor(buttonColor);
				button.setTextColor(textColor);
			}
		}
	}

	/**
	 * Shows the retry view in place of the tab content.
	 */
	void showFailView() {
		failView.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
	}
	
	private RefreshListener refreshListener = new ExchangeRefreshListener(this);
	/**
	 * Acts only while dataLoaded is false. It dismisses the loading dialog, requests the first
	 * page of items, and has telChargeFragment, alipayFragment and qqFragment reload if they
	 * exist. It then rewrites the balance from MoneyManager's current amounts. storeFragment is
	 * not refreshed here.
	 */
	public final void refresh(){
		if(!dataLoaded){
			loadingDialog.dismiss();
			// pageSize is a field initializer, so this always asks for page 0 with 10 items.
			ExchangeManager.getInstance(context).loadItems(0, pageSize, new TabDataCallback(this));
			if (telChargeFragment != null) {
				telChargeFragment.refresh();
			}
			if (alipayFragment != null) {
				alipayFragment.reload();
			}
			if (qqFragment != null) {
				qqFragment.refresh();
			}
			
			// Reads the amounts MoneyManager holds right now; it does not wait for the load
			// requested above.
			String money = MoneyManager.getInstance(context).getAmounts().getMoneyText();
			balanceText.setText(money);
		} 
	}
	
	private int pageIndex=0;
	private int pageSize=10;
	public final View getRootView() {
		return rootView;
	}
	public final void hideLoading() {
		loadingDialog.dismiss();
	}
	
	@Override
	public final void onClick(View v){
		if (v == alipayButton) {
			showTab(ALI_PAY);
        } else if (v == qqButton) {
        	showTab(QQ_PAY);
        } else if (v == storeButton) {
        	showTab(STORE_PAY);
        } else if (v == telChargeButton) {
        	showTab(TEL_CHARGE);
        }
		if(v == historyButton){
			Intent intent = new Intent(context,ExchangeHistory.class);
			context.startActivity(intent);
		}
		
	}
		
}
