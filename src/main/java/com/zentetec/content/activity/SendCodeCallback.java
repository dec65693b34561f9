/*
 * Records analytics for the verification code request: each outcome logs one event under the
 * register process and one under the new user process. No UI changes happen on either path, and
 * the callback arguments are not used.
 */
package com.zentetec.content.activity;

import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.tool.R;

final class SendCodeCallback implements IncomeCallback {
	
	private BindPhoneActivity activity;
	
	SendCodeCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int arg0, String arg1) {
		MoneyUtil.recordEvent(activity.context, activity.getString(R.string(activity.context, "register_process")), activity.getString(R.string(activity.context, "receive_code_fail")));
		MoneyUtil.recordEvent(activity.context, activity.getString(R.string(activity.context, "new_user_use_process")), "register_receive_code_fail");
	}

	@Override
	public void onSuccess(Object arg0) {
		MoneyUtil.recordEvent(activity.context, activity.getString(R.string(activity.context, "register_process")), activity.getString(R.string(activity.context, "receive_code")));
		MoneyUtil.recordEvent(activity.context, activity.getString(R.string(activity.context, "new_user_use_process")), "register_receive_code");
	}

}
