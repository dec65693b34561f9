/*
 * Shows exchange records in two tabs, phone and pay, inside one shared content layout. onCreate
 * shows a loading dialog and loadRecords asks ExchangeManager for both exchange types, sharing one
 * ExchangeTaskCallback. showPhoneRecords fills the phone tab and closes the dialog. A tab click
 * recolors both tabs first, then swaps in that tab's list view only if its records are present.
 * Each list view is created once, on first use, and gets its items only at that moment.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.lf.mm.activity.content.exchange.ExchangeHistory;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;
import com.zentetec.content.view.ExchangeView;
import com.zentetec.content.view.PhoneExchangeView;

import java.util.ArrayList;

/**
 * 兑换
 */

public class ExchangeActivity extends Activity implements View.OnClickListener {
    Context context;
    /**
     * Both lists start empty in onCreate; the tab handlers treat an empty list as nothing to show.
     */
    ArrayList payRecords;
    ArrayList phoneRecords;
    LoadingDialog loadingDialog;
    RequestFailView failView;
    LinearLayout contentLayout;
    private ExchangeView payListView;
    PhoneExchangeView phoneListView;

    /**
     * ExchangeHandler is given this activity.
     */
    Handler handler = new ExchangeHandler(this);

    void showPhoneRecords() {
        // A view can have only one parent, so clearing first lets a cached list view be added
        // again without an IllegalStateException.
        contentLayout.removeAllViews();
        // setItems runs only when the view is first built, so a later call does not pass the list
        // again.
        if (phoneListView == null) {
            phoneListView = new PhoneExchangeView(context);
            phoneListView.setItems(phoneRecords);
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(phoneListView, param);
        // White marks the selected tab and the content background color marks the other.
        findViewById(R.id(context, "tab_phone")).setBackgroundResource(R.color(context, "app_style_white"));
        findViewById(R.id(context, "tab_pay")).setBackgroundResource(R.color(context, "ssmm_activity_content_bg"));
        loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against a fresh findViewById on each click.
        if (v == findViewById(R.id(context, "image_head_back"))) {
            finish();
        } else if (v == findViewById(R.id(context, "tab_phone"))) {
            findViewById(R.id(context, "tab_phone")).setBackgroundResource(R.color(context, "app_style_white"));
            findViewById(R.id(context, "tab_pay")).setBackgroundResource(R.color(context, "ssmm_activity_content_bg"));
            // With no phone records, the tab is shown as selected but the old content stays and
            // the loading dialog is left open.
            if (phoneRecords == null || phoneRecords.size() == 0) {
                return;
            }
            contentLayout.removeAllViews();
            if (phoneListView == null) {
                phoneListView = new PhoneExchangeView(context);
                phoneListView.setItems(phoneRecords);
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            contentLayout.addView(phoneListView, param);
            loadingDialog.dismiss();
        } else if (v == findViewById(R.id(context, "tab_pay"))) {
            findViewById(R.id(context, "tab_phone")).setBackgroundResource(R.color(context, "ssmm_activity_content_bg"));
            findViewById(R.id(context, "tab_pay")).setBackgroundResource(R.color(context, "app_style_white"));
            if (payRecords == null || payRecords.size() == 0) {
                return;
            }
            contentLayout.removeAllViews();
            if (payListView == null) {
                payListView = new ExchangeView(context);
                payListView.setItems(payRecords);
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            contentLayout.addView(payListView, param);
            loadingDialog.dismiss();
        } else if(v == findViewById(R.id(context, "include_mainactivity_exchange_image_history"))){
        	Intent intent = new Intent(context, ExchangeHistory.class);
        	context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "m_activity_exchange"));
        context = this;

        loadingDialog = new LoadingDialog(context,
                context.getString(R.string(context, "exchange_mian_wait_message")),
                true, false);

        contentLayout = (LinearLayout) findViewById(R.id(context, "layout_exchange_content"));
        failView = (RequestFailView) findViewById(R.id(context, "include_mainactivity_exchange_layout_fail"));
        // The fail view starts hidden; its refresh listener gets this activity.
        failView.setVisibility(View.GONE);
        failView.setRefreshListener(new ExchangeRefreshListener(this));

        findViewById(R.id(context, "image_head_back")).setOnClickListener(this);
        findViewById(R.id(context, "tab_phone")).setOnClickListener(this);
        findViewById(R.id(context, "tab_pay")).setOnClickListener(this);
        findViewById(R.id(context, "include_mainactivity_exchange_image_history")).setOnClickListener(this);

        payRecords = new ArrayList();
        phoneRecords = new ArrayList();
        // The dialog stays up until showPhoneRecords or a tab swap dismisses it.
        loadingDialog.show();

        loadRecords();
    }

    final void loadRecords() {
    	ExchangeTaskCallback callback = new ExchangeTaskCallback(this);
    	// Two requests share one callback; this code does not fix the order of the answers.
    	ExchangeManager.getInstance(context).loadDetail(CoinRate.getPhoneExchangeType(), callback);
    	ExchangeManager.getInstance(context).loadDetail(CoinRate.getPayExchangeType(), callback);
    }
}
