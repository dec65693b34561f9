/*
 * Caches a task row's icon, sign icon, name and income views in the row tag.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TaskViewHolder {
	public ImageView icon, signIcon;
	public TextView name;
	public TextView income;

	public TaskViewHolder(TaskListAdapter adapter) {
	}
}
