/*
 * Opens the phone-binding screen from the adapter's context when a new-user task row is tapped
 * while only a third-party account is bound.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.zentetec.content.activity.BindPhoneActivity;

class BindPhoneClickListener implements View.OnClickListener {
	private TaskListAdapter adapter;

	BindPhoneClickListener(TaskListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Uses the adapter's context field, so that context must be able to start activities.
		Intent intent = new Intent(adapter.context, BindPhoneActivity.class);
		adapter.context.startActivity(intent);
	}
}
