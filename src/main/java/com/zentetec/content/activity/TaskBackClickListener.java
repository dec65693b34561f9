/*
 * Closes the TaskActivity it was given, whichever view was clicked.
 */
package com.zentetec.content.activity;

import android.view.View;

final class TaskBackClickListener implements View.OnClickListener {
	private TaskActivity activity;
	
	TaskBackClickListener(TaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
