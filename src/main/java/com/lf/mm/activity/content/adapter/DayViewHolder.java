/*
 * Holds the title and subtitle views of a day-header row so they can be reused.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.TextView;

public class DayViewHolder {
	public TextView title;
	public TextView subtitle;

	public DayViewHolder(FriendListAdapter adapter) {
	}
}
