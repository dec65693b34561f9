package com.zentetec.content.activity;

import android.view.View;

/**
 * resendEnabled is false from countdown start until the -3 message, so clicks during the countdown
 * do nothing.
 */
final class ResendCodeClickListener implements View.OnClickListener {

	private BindPhoneActivity activity;
	
	ResendCodeClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.resendEnabled) {
			activity.sendVerificationCode();
		}
	}

}
