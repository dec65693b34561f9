/*
 * Drives the resend countdown on the verification code button through self-posted messages.
 */
package com.zentetec.content.activity;

import android.os.Handler;
import android.os.Message;

/** 倒数定时器 **/
final class CountdownHandler extends Handler {
	private BindPhoneActivity activity;
	private int countdown;
	CountdownHandler(BindPhoneActivity activity) {
		super();
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
		// While the countdown is stopped, every message is dropped, so the tick chain stops.
		if(activity.countdownStopped)return;
		// Message -1 starts a run: the count is set to 60, the first tick is sent at once, and
		// resend stays disabled until -3 arrives.
		if(msg.what == -1){
			countdown = 60;
			activity.handler.sendEmptyMessage(-2);
			activity.resendEnabled = false;
		}else if(msg.what == -2){
			countdown --;
			activity.sendCodeButton.setText(countdown +"秒后重新发送");
			// Ticks show 59 down to 1, one per second; when the count reaches 1 the help view is
			// shown, and -3 restores the button text a second later.
			if(countdown > 1){
				activity.handler.sendEmptyMessageDelayed(-2, 1000);
			}else{
				activity.showCodeHelpIfHidden();
				activity. handler.sendEmptyMessageDelayed(-3, 1000);
			}
		}else if(msg.what == -3){
			activity.sendCodeButton.setText("点击获取验证码");
			activity.resendEnabled = true;
		}
	}
}
