/*
 * Hosts the home pager and its five-entry bottom bar. onCreate builds five page views: the main
 * view, the invitation, exchange and user-info panels, and an empty frame for the income rank. It
 * gives them to a ViewPagerAdapter and wires each tab to the page with the same index. The rank
 * frame is filled only when RankListManager broadcasts a successful load, which onCreate requests
 * after registering the receiver. Activity results go to the share SDK and then refresh the user
 * panel, and onDestroy recycles the panels and unregisters the receiver.
 */
package com.lf.mm.activity.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.lf.mm.activity.content.View.alipay.DataRequester;
import com.lf.mm.activity.content.adapter.ContentFragment;
import com.lf.mm.activity.content.adapter.ViewPagerAdapter;
import com.lf.mm.control.ranklist.RankListManager;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zentetec.content.view.ExchangeView2;
import com.zentetec.content.view.InvitationView;
import com.zentetec.content.view.MainView;
import com.zentetec.content.view.UserInfoPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: a pager of five pages (tasks, invite, exchange, account, income rank) with a bottom bar.
 */
public class MainActivity extends QuickActivity implements DataRequester, View.OnClickListener {

	/** A page that reloads when it is selected. */
	interface Page {
		/**
		 * Each implementation forwards to one panel's own reload call: the balance, the exchange
		 * data or the user info.
		 */
		void refresh();
	}

	ViewPager viewPager;
	/**
	 * Hooks for pages 1 to 3 only; the main page (0) and the rank page (4) have none. They are
	 * package-visible, so other classes in this package, such as the page change listener built
	 * with this activity, can reach them.
	 */
	Page secondPage, thirdPage, fourthPage;
	private InvitationView invitationView;
	private ExchangeView2 exchangeView;
	private UserInfoPanel userInfoPanel;
	private MainView mainView;
	/**
	 * One entry per page, by index; the views are looked up as main_bottom_tab_0 through
	 * main_bottom_tab_4.
	 */
	private View[] tabs = new View[5];
	private BroadcastReceiver rankReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_main_pager"));
		invitationView = new InvitationView(this);
		exchangeView = new ExchangeView2(this);
		userInfoPanel = new UserInfoPanel(this);
		secondPage = new Page() {
			public void refresh() {
				invitationView.refreshBalance();
			}
		};
		thirdPage = new Page() {
			public void refresh() {
				exchangeView.refresh();
			}
		};
		fourthPage = new Page() {
			public void refresh() {
				userInfoPanel.refreshUserInfo();
			}
		};
		List<View> pages = new ArrayList<View>();
		mainView = new MainView(this);
		pages.add(mainView.getView());
		pages.add(invitationView.getRootView());
		pages.add(exchangeView.getRootView());
		pages.add(userInfoPanel.getRootView());
		// Declared final so the receiver can capture it; it starts empty.
		final FrameLayout rankPage = new FrameLayout(this);
		pages.add(rankPage);
		rankReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// Clearing first keeps a single list in the frame when the success broadcast
				// arrives more than once.
				rankPage.removeAllViews();
				rankPage.addView(new ContentFragment(MainActivity.this, RankListManager.getInstance(context).getIncomes()).getRootView());
			}
		};
		// Registered before the refresh call so that a success broadcast from that refresh reaches
		// the receiver.
		registerReceiver(rankReceiver, new IntentFilter(RankListManager.ACTION_SUCCESS));
		RankListManager.getInstance(this).refresh();
		viewPager = (ViewPager) $("main_viewpager");
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		// With five pages, a limit of 4 keeps every page alive from any position, so no panel's
		// view is destroyed while another page is shown.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = $("main_bottom_tab_" + i);
			tabs[i].setOnClickListener(this);
		}
		// Matches the pager's initial page 0.
		refreshBottomBar(0);
	}

	/** Marks bottom bar entry index as selected. */
	void refreshBottomBar(int index) {
		// An index outside 0..4 leaves no tab selected.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
	}

	public void setCurItem(int index) {
		// Passing true asks the pager to scroll to the page with animation.
		viewPager.setCurrentItem(index, true);
	}

	@Override
	public void onClick(View v) {
		// Tabs are matched by identity, and the tab index is the page index, so tab 2 opens the
		// exchange page.
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				setCurItem(i);
			}
		}
	}

	/** Asked by an exchange tab to load its data again. */
	@Override
	public void requestData(String tabId) {
		// Each call creates a new Handler bound to the calling thread's looper.
		exchangeView.loadTabData(new Handler(), tabId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Runs after every result, whatever its request code or result code.
		userInfoPanel.refreshUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent expects onResume and onPause to be called in pairs for each activity.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		invitationView.recycle();
		mainView.recycle();
		userInfoPanel.recycle();
		// Pairs with the registerReceiver call in onCreate; without it the finished activity would
		// stay referenced by the registered receiver.
		unregisterReceiver(rankReceiver);
		super.onDestroy();
	}
}
