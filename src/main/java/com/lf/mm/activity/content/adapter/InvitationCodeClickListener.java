/*
 * Handles taps on the invitation-code task row. A user with a non-empty phone number is taken to
 * the invitation-code binding screen; anyone else gets a short toast.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.user.bean.UserAccount;
import com.zentetec.content.activity.BindInvitationCodeActivity;

class InvitationCodeClickListener implements View.OnClickListener {
	private TaskListAdapter adapter;

	InvitationCodeClickListener(TaskListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Login here means only that a user exists and has a non-empty phone number; a null user
		// or a null or empty phone counts as not logged in.
		boolean isLogin = false;
		UserAccount user = UserManager.getInstance(adapter.context).getUser();
		if (user != null) {
			String phone = user.getPhone();
			if (phone != null && !phone.equals("")) {
				isLogin = true;
			}
		}

		if (!isLogin) {
			// Uses the adapter's shared toaster.
			adapter.toaster.show(adapter.context, "请先注册",
					Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent(adapter.context,
					BindInvitationCodeActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
