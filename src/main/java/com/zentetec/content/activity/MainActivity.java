/*
 * Main screen: a collapsible income header above a task/sign-in list, with menu shortcuts to other
 * screens. onCreate wires click handlers, sets the header bounds, starts an income refresh, embeds
 * a TaskListContainerView and registers IncomeChangeReceiver, which onDestroy unregisters.
 * refreshIncome and changeIncome share the refreshing flag and lastRefreshTime, so requests within
 * five seconds of the last refresh only redraw from MoneyManager's cached amounts.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.SoftwareData;
import com.lf.mm.activity.content.IncomeDetailActivity;
import com.lf.mm.activity.content.InviteFriendActivity;
import com.lf.mm.activity.content.SettingsActivity;
import com.lf.mm.control.UpdateChecker;
import com.lf.mm.control.constant.IncomeBroadcast;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.money.wallet.MoneyAmounts;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;
import com.zentetec.content.view.TaskListContainerView;
import com.wangjie.refreshableview.RefreshableView;

import java.text.DecimalFormat;

import lf.view.tools.ErrorToast;

public class MainActivity extends Activity implements View.OnClickListener {
	
	TaskListContainerView tabContent;
	private ErrorToast exitToast;
	/**
	 * Static, so the last back-press time outlives a single instance of the activity; onKeyDown
	 * compares against it.
	 */
	private static long lastBackPressTime = 0;
	RelativeLayout headLayout;
	Context context;
	/**
	 * Set by refreshIncome and cleared by finishRefresh; while it is set, changeIncome does
	 * nothing.
	 */
	boolean refreshing;
	
	/**
	 * -1 means the size is not yet captured; resizeHead stores the income text's original pixel
	 * size here once and scales from it.
	 */
	float textSize = -1;
	
	private long lastRefreshTime;
	
	Handler handler = new MainHandler(this);
	
	int maxHeight;
	int minHeight;
	
	RefreshableView refreshView;
	
	View tabView;
	
	int headHeight;
	
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	/**
	 * Both amount texts go through Double.parseDouble, so they must be decimal strings or this
	 * throws NumberFormatException. For example, a history text of 12.5 with a rate of 100 is
	 * shown as 1250.00.
	 */
	final void updateIncomeViews() {
		MoneyAmounts amounts = MoneyManager.getInstance(context).getAmounts();
		DecimalFormat format = new DecimalFormat("0.00");
		double historyMoney = Double.parseDouble(amounts.getHistoryMoneyText());
		double balance = Double.parseDouble(amounts.getMoneyText());  
		((TextView) findViewById(R.id(context, "tv_all_income"))).setText(format.format(historyMoney * CoinRate.getRate())+ "");
		((TextView) findViewById(R.id(context, "tv_balance_income"))).setText("余额:" + format.format(balance * CoinRate.getRate()));
		
	}
	
	/**
	 * The result argument is ignored; only the refreshing flag is cleared, which lets changeIncome
	 * refresh again.
	 */
	void finishRefresh(boolean result) {
		refreshing = false;
	}
	
	// Sizes the head to follow the tab view, between minHeight and maxHeight
	void resizeHead() {
		RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
		// The height follows the tab view's top. At density 2 (headHeight and max 380 px, min 100
		// px), a top of -100 gives 280, a top of -400 is clamped to 100, and any positive top is
		// clamped to 380.
		headParams.height = headHeight + tabView.getTop();
		if (headParams.height < minHeight) {
			headParams.height = minHeight;
		}
		if (headParams.height > maxHeight) {
			headParams.height = maxHeight;
		}
		headLayout.setLayoutParams(headParams);
		// The secondary texts are shown only when the header is fully expanded.
		if (headParams.height < maxHeight) {
			findViewById(R.id(context, "tv_1")).setVisibility(View.GONE);
			findViewById(R.id(context, "tv_balance_income")).setVisibility(View.GONE);
		} else {
			findViewById(R.id(context, "tv_1")).setVisibility(View.VISIBLE);
			findViewById(R.id(context, "tv_balance_income")).setVisibility(View.VISIBLE);
		}
		TextView incomeView = (TextView) findViewById(R.id(context, "tv_all_income"));
		// The size is captured once so later calls scale from the original size instead of
		// compounding on an already shrunk one.
		if (textSize == -1) {
			textSize = incomeView.getTextSize();
		}
		if (headHeight > 0 && headParams.height > 0) {
			LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) incomeView.getLayoutParams();
			// Margin and text size shrink with the header. At 280 of 380 px the top margin is
			// (int) 7.36 = 7, and a 90 px text becomes about 66 px; the text never goes below 60
			// px.
			textParams.topMargin = (int) (10.0F * ((float) headParams.height / headHeight));
			incomeView.setLayoutParams(textParams);
			incomeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max((float) headParams.height / headHeight * textSize, 60.0F));
		}
	}
	
	/**
	 * Skips while a refresh is running. Otherwise it refreshes at most once per
	 * INCOME_BOARD_REFRESH_DELAY and redraws from cached amounts in between; for example, a call 3
	 * s after the last refresh only redraws.
	 */
	public void changeIncome() {
		if (refreshing)
			return;
		if ((System.currentTimeMillis() - lastRefreshTime) >= MoneyConstant.INCOME_BOARD_REFRESH_DELAY)
			refreshIncome();
		else {
			updateIncomeViews();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == findViewById(R.id(this, "image_setting"))) {	// 设置
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		} else if (v == findViewById(R.id(this, "layout_menu_exchange"))) { // 金币兑换
			Intent intent = new Intent(this, ExchangeActivity.class);
			startActivity(intent);
		} else if (v == findViewById(R.id(this, "layout_menu_friends"))) { // 好友邀请
			Intent intent = new Intent(this, InviteFriendActivity.class);
			startActivity(intent);
		} else if (v == findViewById(R.id(this, "layout_menu_red_envelope"))) { // 个人信息
			Intent intent = new Intent(this, UserInfoActivity.class);
			startActivity(intent);
		} else if (v == findViewById(R.id(this, "layout_menu_detail"))) { // 收益明细
			Intent intent = new Intent(this, IncomeDetailActivity.class);
			startActivity(intent);
		} else if (v == findViewById(R.id(this, "layout_tab_task"))) { // 切换到任务列表
			// Switching tabs toggles the underline views and the list mode, then shows the list
			// again in the new mode.
			findViewById(R.id(context, "layout_tab_task_line")).setVisibility(View.VISIBLE);
			findViewById(R.id(context, "layout_tab_sign_line")).setVisibility(View.GONE);
			tabContent.setMode(TaskListContainerView.MODE_ALL);
			tabContent.showTaskList();
		} else if (v == findViewById(R.id(this, "layout_tab_sign"))) { // 切换到签到列表
			findViewById(R.id(context, "layout_tab_task_line")).setVisibility(View.GONE);
			findViewById(R.id(context, "layout_tab_sign_line")).setVisibility(View.VISIBLE);
			tabContent.setMode(TaskListContainerView.MODE_FILTERED);
			tabContent.showTaskList();
		}else if(v == findViewById(R.id(context, "tv_all_income"))){
			Intent intent = new Intent(this, IncomeDetailActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "m_activity_main"));
		context = this;
		
		//set menu
		View view = findViewById(R.id(this, "image_menu"));
		view.setVisibility(View.GONE);
		findViewById(R.id(this, "image_setting")).setOnClickListener(this);
		findViewById(R.id(this, "layout_menu_exchange")).setOnClickListener(this);
		findViewById(R.id(this, "layout_menu_friends")).setOnClickListener(this);
		findViewById(R.id(this, "layout_menu_red_envelope")).setOnClickListener(this);
		findViewById(R.id(this, "layout_menu_detail")).setOnClickListener(this);
		
		findViewById(R.id(this, "layout_tab_task")).setOnClickListener(this);
		findViewById(R.id(this, "layout_tab_sign")).setOnClickListener(this);
		findViewById(R.id(context, "tv_all_income")).setOnClickListener(this);
		
		// Header bounds in pixels: the header collapses to 50 dp and expands to 190 dp, the same
		// value as headHeight.
		minHeight = MoneyUtil.dpToPx(context, 50.0F);
		maxHeight = MoneyUtil.dpToPx(context, 190.0F);
		headHeight = MoneyUtil.dpToPx(context, 190.0F);
		headLayout = (RelativeLayout)findViewById(R.id(context, "layout_head"));
		refreshIncome();
		tabContent = new TaskListContainerView(context);
		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id(context, "layout_tab_content"));
		tabView = tabContent.getHeadView();
		tabContent.getListView().setOnScrollListener(new MainScrollListener(this));
		relativeLayout.addView(tabContent);
		refreshView = (RefreshableView) findViewById(R.id(context, "main_refresh_view"));
		refreshView.a(new IncomeRefreshListener(this));
		UpdateChecker checker = new UpdateChecker(this);
		checker.checkUpdate(false, false, SoftwareData.getAppliactionVersion(this));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(IncomeBroadcast.INCOME_ADD_ACTION);
		intentFilter.addAction("com.lf.linghua.user.data.refresh");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * The refresh time is recorded when the request is issued, not when it completes, so
	 * changeIncome's five-second window counts from the request.
	 */
	public void refreshIncome() {
		refreshing = true;
		MoneyManager.getInstance(context).refresh(new IncomeLoadCallback(this));
		lastRefreshTime = System.currentTimeMillis();	
	}
	
	/**
	 * Created with the activity itself so the receiver can call back into it. It is built at
	 * construction, before onCreate registers it.
	 */
	private BroadcastReceiver receiver = new IncomeChangeReceiver(this);	
	
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses less than 800 ms apart close the screen. A single press only shows the
        // hint toast and returns true, which consumes the key so the default back handling does
        // not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long downTime = System.currentTimeMillis();
            long gap = Math.abs(downTime - lastBackPressTime);
            lastBackPressTime = downTime;
            if(gap < 800){
                if (exitToast != null)
                    exitToast.cancel();
                finish();
            }

            if (exitToast == null) {
                exitToast = new ErrorToast();
            }
            exitToast.show(this, "连续点击退出程序", Toast.LENGTH_SHORT);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
	
	/**
	 * Holds the minimum gap, in milliseconds (five seconds), between income refreshes triggered
	 * through changeIncome.
	 */
	private static interface MoneyConstant {
        /** 收益板刷新延时 */
        public static final int INCOME_BOARD_REFRESH_DELAY = 5 * 1000;
    }
    
}
