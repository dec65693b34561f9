/*
 * Subclass of BaseTwoButtonDialog that PhoneCheckCallback shows to let the user keep binding or
 * switch to logging in.
 */
package com.zentetec.content.activity;

import android.content.Context;

/** 手机号绑定过的提示信息 **/
final class PhoneBoundDialog extends BaseTwoButtonDialog {

	private PhoneCheckCallback owner;

	PhoneBoundDialog(PhoneCheckCallback owner, BindPhoneActivity activity, Context context, String title, String message, String onPositiveName, String onNegativeName) {
		super(activity, context, title, message, onPositiveName, onNegativeName);
		this.owner = owner;
	}
	@Override
	public void onConfirm() {
		// The first button only closes the dialog and leaves the activity as it was.
		dismiss();//取消
	}
	@Override
	public void onCancel() {
		// The second button closes the dialog, takes the activity out of binding mode and moves to
		// the code step, so the entered code is later used to log in.
		dismiss();
		owner.activity.resetBindingPhone(false);
		owner.activity.showCodeStep();
	}
}
