/*
 * Submits the entered verification code, either to bind the phone or to log in with it, as chosen
 * by the activity's bindingPhone flag.
 */
package com.zentetec.content.activity;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.address.login.PhoneLoginManager;

final class SendCodeClickListener implements View.OnClickListener {

	BindPhoneActivity activity;
	
	SendCodeClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        // Clicks within 3000 ms of the last accepted one are dropped, so a click at 10,000 ms
        // blocks any click before 13,000 ms.
        if(System.currentTimeMillis() - activity.lastClickTime < 3000) {
            // 防止短时间内重复提交
            return;
        }
        // The time is stored before the empty-code check, so a click that only shows the toast
        // also starts the 3 second window.
        activity.lastClickTime =System.currentTimeMillis();
        String code = activity.codeEdit.getText().toString();
        if(code == null || code.equals("")) {
        	activity.toaster.showToast(activity.context, "请输入验证码", Toast.LENGTH_SHORT);
        } else {
        	activity.progressDialog.show();
        	// While binding, the code binds the phone. Otherwise it logs in directly with the
        	// entered number.
        	if(activity.bindingPhone) {
        		activity.bindPhone(code);
        	} else {
        		// LoginResultCallback reaches the activity through this listener.
        		PhoneLoginManager.getInstance(activity.context).loginByPhone(activity.phoneNumber, code, new LoginResultCallback(this));
        	}
        }
	}

}
