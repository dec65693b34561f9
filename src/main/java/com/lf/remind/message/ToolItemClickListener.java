/*
 * Handles a tap on a software-notice row by opening the app through MoneyUtil.openApp with its
 * package name, then calling DataCollect.onceEvent with the module string as text; the row stays
 * in the list.
 */
package com.lf.remind.message;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.View.OnClickListener;

import com.lf.mm.control.money.MoneyUtil;
import com.lf.tools.datacollect.DataCollect;

final class ToolItemClickListener implements OnClickListener {
	private final Context context;
	private final ApplicationInfo info;
	private final String text;

	ToolItemClickListener(ApplicationInfo info, Context context, String text) {
		this.info = info;
		this.context = context;
		this.text = text;
	}

	public final void onClick(View v) {
		MoneyUtil.openApp(info.packageName, context);
		DataCollect.getInstance(context).onceEvent(text, "msg", "once_dj");
	}
}
