/*
 * Wraps the user JSON object without copying it. Every getter reads its key on demand, and
 * setInviteCode writes into the same object, so toString reflects the change. Many getters are
 * aliases that return another getter's value.
 */
package com.lf.mm.control.user.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账户. The user JSON of the server: {"user_id", "invite_code" (own), "master_code", "phone", "qq", "weixin",
 * "user_name", "true_name", "summary", "create_time"}; toString() gives it back.
 */
public class UserAccount {

	private final JSONObject json;

	public UserAccount(JSONObject json) {
		this.json = json;
	}

	/**
	 * Returns null for a missing key or an explicit JSON null. Any other value comes back in
	 * string form, e.g. a numeric user_id of 12 gives "12".
	 */
	private String s(String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	public String getUserId() {
		return s("user_id");
	}

	public String getId() {
		return getUserId();
	}

	public String getPhone() {
		return s("phone");
	}

	public String getQq() {
		return s("qq");
	}

	public String getQqId() {
		return getQq();
	}

	public String getWeixin() {
		return s("weixin");
	}

	public String getWxId() {
		return getWeixin();
	}

	/**
	 * Returns the weixin value, not user_id.
	 */
	public String getUid() {
		return getWeixin();
	}

	public String getUserName() {
		return s("user_name");
	}

	public String getAccountName() {
		return getUserName();
	}

	public String getAccount() {
		return getUserName();
	}

	public String getNickname() {
		return getUserName();
	}

	public String getTrueName() {
		return s("true_name");
	}

	public String getSummary() {
		return s("summary");
	}

	public String getUserDescription() {
		return getSummary();
	}

	public String getInfo() {
		return getSummary();
	}

	public String getCreateTime() {
		return s("create_time");
	}

	/** 自己的收徒码 */
	public String getOwnInviteCode() {
		return s("invite_code");
	}

	/** 填写的师傅的收徒码 */
	public String getInviteCode() {
		return s("master_code");
	}

	public void setInviteCode(String code) {
		try {
			json.put("master_code", code);
		} catch (JSONException e) {
			// A failed put is only printed. The caller is not told, and the previous master_code
			// stays.
			e.printStackTrace();
		}
	}

	public void setInvitationCode(String code) {
		setInviteCode(code);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
