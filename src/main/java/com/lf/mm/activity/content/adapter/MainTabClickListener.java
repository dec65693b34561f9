/*
 * Switches the main screen to its second tab when the row is tapped.
 */
package com.lf.mm.activity.content.adapter;

import android.util.Log;
import android.view.View;

import com.lf.mm.activity.content.MainActivity;

class MainTabClickListener implements View.OnClickListener {
	private TaskListAdapter adapter;
	
	MainTabClickListener(TaskListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be a MainActivity; any other context makes this cast throw.
		Log.i("ccc", "====== " + String.valueOf(adapter.context));
		((MainActivity) adapter.context).setCurItem(1);
	}
}
