/*
 * Sends the SMS-code request and the phone-check request through ServiceHelper. checkPhone adds
 * the current user id from UserManager, so its answer depends on whichever account is loaded;
 * sendCode sends only the phone. Results reach the callback unchanged on the main thread.
 */
package com.lf.mm.control.address.verify;

import android.content.Context;

import com.lf.mm.control.address.ServiceHelper;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * SMS verification codes and the check whether a phone number is already bound.
 */
public final class PhoneCodeManager {

	private static PhoneCodeManager instance;
	private final Context context;

	private PhoneCodeManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PhoneCodeManager getInstance(Context context) {
		if (instance == null) instance = new PhoneCodeManager(context);
		return instance;
	}

	/** 给该号码发送短信验证码 */
	public void sendCode(String phone, IncomeCallback callback) {
		ServiceHelper.getInstance(context).call("user/sendCode.json", callback, "phone", phone);
	}

	/** 成功时得到 {"phone", "qq_wechat"}: "0" 表示该号码已绑定 / 该号码的账户已绑定 QQ 或微信 */
	public void checkPhone(String phone, IncomeCallback callback) {
		// Before registration the user id is null and is sent as an empty value.
		ServiceHelper.getInstance(context).call("user/checkPhone.json", callback,
				"user_id", UserManager.getInstance(context).getUser().getUserId(), "phone", phone);
	}
}
