/*
 * A centred placeholder holding a single text, built in code. It has only a Context constructor,
 * so it is added from code and cannot be inflated from XML.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown in place of an empty task list.
 */
public class NoTaskView extends LinearLayout {

	public NoTaskView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		TextView text = new TextView(context);
		text.setTextSize(16);
		text.setText("暂时没有任务，请稍后再来");
		addView(text);
	}
}
