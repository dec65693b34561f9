/*
 * Builds and updates the pull-to-refresh header of the main income view. a() inflates the header
 * and keeps its hint text and spinner, so it must run before a(int). a(int) maps each state number
 * to a hint string and shows the spinner only in state 36. In state 36 it also calls refreshIncome
 * and starts a RefreshDelayTask, which about a second later calls refreshView.a() on the UI
 * thread. b() makes three calls on refreshView and returns false.
 */
package com.zentetec.content.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lf.mm.view.tools.ProgressViewWhite;
import com.fentalix.tool.R;

/**
 * Header of the pull-to-refresh income view.
 */
final class IncomeRefreshListener implements com.wangjie.refreshableview.RefreshHeaderListener {
	final MainActivity activity;
	private TextView hintText;
	private ProgressViewWhite progressView;
	
	IncomeRefreshListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View a() {
		// The header is inflated without a parent; the caller places it.
		View headView = LayoutInflater.from(activity).inflate(R.layout(activity.context, "xlistview_header"), null);
		hintText = (TextView) headView.findViewById(R.id(activity.context, "xlistview_header_hint_textview"));
		progressView = (ProgressViewWhite) headView.findViewById(R.id(activity.context, "refreshing"));
		return headView;
	}

	@Override
	public void a(int state) {
		// state 36 means refreshing
		if(state == 36){
			progressView.setVisibility(View.VISIBLE);
		}else{
			progressView.setVisibility(View.INVISIBLE);
		}
		// States 33 and 34 share the normal hint; other values leave the hint unchanged.
		switch(state){
		case 33:
			hintText.setText(R.string(activity.context, "xlistview_header_hint_normal"));
			break;
		case 34:
			hintText.setText(R.string(activity.context, "xlistview_header_hint_normal"));
			break;
		case 35:
			hintText.setText(R.string(activity.context, "xlistview_header_hint_ready"));
			break;
		case 36:
			hintText.setText(R.string(activity.context, "xlistview_header_hint_loading"));
			activity.refreshIncome();
			// Each entry into state 36 starts a new thread.
			new Thread(new RefreshDelayTask(this)).start();
			break;
		}
	}

	@Override
	public boolean b() {
		activity.refreshView.c(0);
		activity.refreshView.b(activity.refreshView.b());
		activity.refreshView.a(activity.refreshView.b());
		return false;
	}
}
