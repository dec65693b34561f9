/*
 * Handles the register button: it re-enables the countdown, then, if the phone field validates,
 * records two analytics events and starts the phone check.
 */
package com.zentetec.content.activity;

import android.view.View;

import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.tool.R;

final class RegisterClickListener implements View.OnClickListener {
	private BindPhoneActivity activity;

	RegisterClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// This runs before validation, so even a rejected number clears the countdown stop.
		activity.resetCountdownStopped(false);
		if(activity.phoneEdit.validate()) {
			MoneyUtil.recordEvent(activity.context, activity.getString(R.string(activity.context, "register_process")), activity.getString(R.string(activity.context, "click_register")));
			MoneyUtil.recordEvent(activity.context, activity.getString(R.string(activity.context, "new_user_use_process")), "register_click_register");
			activity.checkPhone();
		}
	}
}
