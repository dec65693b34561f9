/*
 * Owns the current UserAccount, loaded from the "user_info" preferences when the singleton is
 * built and rewritten by saveUserInfo and bindInvitationCode. Account requests go through
 * ServiceHelper with the stored user id. register() is the gate that start-up code waits on: it
 * succeeds at once for a device that is already registered. Otherwise it stores the server's
 * answer before reporting. Only bindInvitationCode goes through ServiceCallTask and the
 * ResultDispatcher.
 */
package com.lf.mm.control.address;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.controler.tools.DeviceData;
import com.lf.mm.control.address.model.AccountInfo;
import com.lf.mm.control.friendincome.CallbackRelay;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.user.bean.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current user, kept on the device, and the requests about the account: registering this
 * device, binding a phone, entering the master's invitation code, the account balance.
 */
public final class UserManager {

	private static UserManager instance;
	final Context context;
	final ServiceHelper service;
	private final ResultDispatcher dispatcher = new ResultDispatcher();
	private final SharedPreferences prefs;
	private UserAccount user;

	private UserManager(Context context) {
		this.context = context.getApplicationContext();
		service = ServiceHelper.getInstance(context);
		prefs = this.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		JSONObject json;
		try {
			// Missing or unreadable data gives an empty JSON, so user is never null but may have
			// no user id.
			json = new JSONObject(prefs.getString("user", "{}"));
		} catch (JSONException e) {
			json = new JSONObject();
		}
		user = new UserAccount(json);
	}

	public static synchronized UserManager getInstance(Context context) {
		if (instance == null) instance = new UserManager(context);
		return instance;
	}

	/** 当前用户; 本机尚未注册时是没有 user_id 的空账户 */
	public UserAccount getUser() {
		return user;
	}

	public void saveUserInfo(JSONObject json) {
		prefs.edit().putString("user", json.toString()).apply();
		// The in-memory account is replaced as well, so getUser() reflects the new JSON at once.
		user = new UserAccount(json);
	}

	/** 为本机注册用户（得到 user_id 与收徒码）; 已注册时直接成功 */
	public void register(IncomeCallback callback) {
		// A non-null id is what marks the device as registered; in that case no request is made.
		if (user.getUserId() != null) {
			callback.onSuccess(user);
			return;
		}
		service.call("user/register.json", new CallbackRelay(callback) {
			@Override
			public void onSuccess(Object data) {
				// The answer is saved before reporting, so a callback that calls getUser() already
				// sees the new id.
				saveUserInfo((JSONObject) data);
				callback.onSuccess(user);
			}
		}, "imei", DeviceData.getImei(context));
	}

	/** 成功时得到绑定后的用户 JSON */
	public void bindPhone(String phone, String code, IncomeCallback callback) {
		// The current user id is sent as is; before registration it is null and goes into the
		// query as an empty value.
		service.call("user/bindPhone.json", callback, "user_id", user.getUserId(), "phone", phone, "code", code);
	}

	/** 填写师傅的收徒码 (带位置的用户服务); 成功为 Boolean */
	public void bindInvitationCode(final String code, IncomeCallback callback) {
		new ServiceCallTask(this, "bindInviteCode", code, dispatcher.wrap(new CallbackRelay(callback) {
			@Override
			public void onSuccess(Object result) {
				// The code is stored locally only on success, and the account is persisted in its
				// string form.
				user.setInviteCode(code);
				prefs.edit().putString("user", user.toString()).apply();
				callback.onSuccess(result);
			}
		})).run();
	}

	/** 成功时得到 AccountInfo */
	public void requestAccount(IncomeCallback callback) {
		service.call("user/getAccount.json", new CallbackRelay(callback) {
			@Override
			public void onSuccess(Object data) {
				callback.onSuccess(new AccountInfo((JSONObject) data));
			}
		}, "user_id", user.getUserId());
	}
}
