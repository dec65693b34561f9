/*
 * Handles the reply to a direct phone login started by SendCodeClickListener, reaching the
 * activity through that listener. Failure closes the progress dialog and shows the server's
 * message. Success stores the returned user data, refreshes the login state, clears the
 * AppController listener, sends two broadcasts and closes the activity.
 */
package com.zentetec.content.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.control.LoginStateManager;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.AppController;

import org.json.JSONObject;

final class LoginResultCallback implements IncomeCallback {

	private SendCodeClickListener owner;
	LoginResultCallback(SendCodeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onFailure(int code, String message) {
		owner.activity.progressDialog.dismiss();
		owner.activity.toaster.showToast(owner.activity.context, message, Toast.LENGTH_SHORT);
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject jsonObject = (JSONObject) result;
		// User info is saved before any broadcast goes out, so the stored data is already updated
		// when they are sent.
		UserManager.getInstance(owner.activity.context).saveUserInfo(jsonObject);
		owner.activity.context.sendBroadcast(new Intent("com.lf.linghua.user.data.refresh"));
		LoginStateManager.getInstance(owner.activity.context).refresh();
		AppController.getInstance(owner.activity.context).setListener(null);
		owner.activity.context.sendBroadcast(new Intent("user_login_over"));
		owner.activity.progressDialog.dismiss();
		owner.activity.finish();
	}

}
