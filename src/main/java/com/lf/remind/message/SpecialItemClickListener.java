/*
 * Handles a tap on a push-message row. It passes the row's entry to EntryHandler, then clears
 * every row and the itemViews map of RemindSpecialToolView, so the next push starts a fresh list
 * directly in that view.
 */
package com.lf.remind.message;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.controler.tools.entry.EntryHandler;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.HashMap;

final class SpecialItemClickListener implements OnClickListener {
	private RemindSpecialToolView owner;
	private final Context context;
	private final Entry entry;

	SpecialItemClickListener(RemindSpecialToolView owner, Context context,
			 Entry entry) {
		this.owner = owner;
		this.context = context;
		this.entry = entry;
	}

	public final void onClick(View v) {
		EntryHandler.getInstance(context).handle(context, entry);
		owner.removeAllViews();
		owner.itemViews = new HashMap();
		// the scroll container was removed with the other views
		owner.currentContainer = owner;
		owner.refresh(null);
	}

}
