/*
 * A centred, clickable placeholder: a tap anywhere on it calls refreshDatas on the registered
 * RefreshListener. Both constructors end in the two-argument one, so the view works from code and
 * from XML.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "Load failed, tap to retry": a tap asks the RefreshListener to load again.
 */
public class RequestFailView extends LinearLayout implements View.OnClickListener {
	private RefreshListener refreshListener;

	public RequestFailView(Context context) {
		this(context, null);
	}

	public RequestFailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		TextView text = new TextView(context);
		text.setTextSize(16);
		text.setText("加载失败，点击重试");
		addView(text);
		setOnClickListener(this);
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps before setRefreshListener, or after it is set to null, are ignored.
		if (refreshListener != null) {
			refreshListener.refreshDatas();
		}
	}
}
