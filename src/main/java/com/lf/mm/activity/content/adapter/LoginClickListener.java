/*
 * Opens the QQ/WX login screen; the task list uses it when only a phone is bound.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.activity.content.QQWXLoginActivity;

class LoginClickListener implements View.OnClickListener {
	private TaskListAdapter adapter;

	LoginClickListener(TaskListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, QQWXLoginActivity.class);
		adapter.context.startActivity(intent);
	}
}
