/*
 * Thin wrappers over ServiceHelper.call for the two phone login endpoints. Neither one sends the
 * current user id or stores the result. Saving the returned user JSON through
 * UserManager.saveUserInfo and switching state with LoginStateManager.refresh is left to the
 * caller.
 */
package com.lf.mm.control.address.login;

import android.content.Context;

import com.lf.mm.control.address.ServiceHelper;
import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * Logging in with a bound phone number and its SMS code, or its password.
 */
public final class PhoneLoginManager {

	private static PhoneLoginManager instance;
	private final Context context;

	private PhoneLoginManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PhoneLoginManager getInstance(Context context) {
		if (instance == null) instance = new PhoneLoginManager(context);
		return instance;
	}

	/** 用手机号与密码登录; 成功时得到该账户的用户 JSON */
	public void login(String phone, String password, IncomeCallback callback) {
		ServiceHelper.getInstance(context).call("user/login.json", callback, "phone", phone, "password", password);
	}

	/** 成功时得到该号码账户的用户 JSON */
	public void loginByPhone(String phone, String code, IncomeCallback callback) {
		ServiceHelper.getInstance(context).call("user/loginByPhone.json", callback, "phone", phone, "code", code);
	}
}
