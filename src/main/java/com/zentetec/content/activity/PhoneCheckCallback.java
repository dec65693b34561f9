/*
 * Decides the next step after checking the entered phone number, based on the phone and qq_wechat
 * fields of the reply.
 */
package com.zentetec.content.activity;

import android.widget.Toast;

import com.lf.mm.control.friendincome.IncomeCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** 手机号是否绑定的回调 **/
final class PhoneCheckCallback implements IncomeCallback {
	final BindPhoneActivity activity;

	PhoneCheckCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int code, String message) {
		activity.progressDialog.dismiss();
		activity.toaster.showToast(activity.context, message, Toast.LENGTH_SHORT); 
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject jsonObject = (JSONObject) result;
		
		activity.progressDialog.dismiss();

		// Each flag is true when its field is the string "0"; a missing field or bad JSON sets
		// both to true.
		boolean phoneFlag = true;
		boolean qqWechatFlag = true;
		
		try {
			String phoneStr = jsonObject.getString("phone");
			if(phoneStr.equals("0")) {
				phoneFlag = true;
			} else {
				phoneFlag = false;
			}
			String qqWechatStr = jsonObject.getString("qq_wechat");
			
			if(qqWechatStr.equals("0")) {
				qqWechatFlag = true;
			} else {
				qqWechatFlag = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			phoneFlag = true;
			qqWechatFlag = true;
		}

		// If both flags are true, a toast is shown and nothing moves on. If phone is "0" and
		// qq_wechat is anything else, PhoneBoundDialog is offered. Every other case moves on to
		// the code step.
		if(phoneFlag && qqWechatFlag) {
			activity.toaster.showToast(activity.context, "该手机号已被绑定,请重新填写", Toast.LENGTH_SHORT);
		} else if(phoneFlag && !qqWechatFlag) {
			/** 手机号绑定过，qq和wechat未绑定 **/
			PhoneBoundDialog dialog = new PhoneBoundDialog(this, activity, activity.context, "提示", "手机号(" + activity.phoneEdit.getText().toString() + ")已绑定过,是否使用该手机账号直接登录?", "取消","直接登陆");
			dialog.show();
		}else {
			activity.showCodeStep();
		}
	}
	
}
