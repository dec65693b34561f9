/*
 * Sends a user with no bound account to the QQ/WX login screen, asking it to continue to phone
 * binding afterwards.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.activity.content.QQWXLoginActivity;

class LoginBindPhoneClickListener implements View.OnClickListener {
	private TaskListAdapter adapter;

	LoginBindPhoneClickListener(TaskListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, QQWXLoginActivity.class);
		// The "jump" extra names the screen the login activity should open next.
		intent.putExtra("jump", "BindPhoneActivity");
		adapter.context.startActivity(intent);
	}
}
