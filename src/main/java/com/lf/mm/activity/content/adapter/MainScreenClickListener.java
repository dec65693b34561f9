/*
 * Stops and resets the app controller, then opens the screen-saver activity from the adapter's
 * context.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.activity.content.MMScreenSaverActivity;
import com.lf.mm.control.AppController;

class MainScreenClickListener implements View.OnClickListener {
	private TaskListAdapter adapter;
	
	MainScreenClickListener(TaskListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Stop comes before reset, and both happen before the activity starts, so the new screen
		// begins from reset controller state.
		AppController.getInstance(adapter.context).stop();
		AppController.getInstance(adapter.context).reset();
		Intent intent = new Intent(adapter.context, MMScreenSaverActivity.class);
		adapter.context.startActivity(intent);
	}

}
