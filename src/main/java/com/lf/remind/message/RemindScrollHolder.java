/*
 * Inflates the scrolling layout used once a reminder list reaches three rows. getView gives the
 * root to add to the parent, and getScrollLayout gives the inner LinearLayout that receives the
 * rows.
 */
package com.lf.remind.message;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.R;

public final class RemindScrollHolder {
	private LinearLayout scrollLayout;
	private View rootView;

	@SuppressWarnings("deprecation")
	public RemindScrollHolder(Context context) {
		rootView = View.inflate(context,
				R.layout(context, "mobi_h_remind_scroll_view"), null);
		scrollLayout = (LinearLayout) rootView.findViewById(R.id(context,
				"remind_scroll_layout"));
	}

	public final View getView() {
		return rootView;
	}

	public final LinearLayout getScrollLayout() {
		return scrollLayout;
	}
}
