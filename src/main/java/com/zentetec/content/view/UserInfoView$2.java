package com.zentetec.content.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the account panel when the user data changes.
 */
class UserInfoView$2 extends BroadcastReceiver {
	private UserInfoPanel panel;

	UserInfoView$2(UserInfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		panel.refreshUserInfo();
	}
}
