/*
 * Signs the user in with QQ or WeChat through the share SDK; the SDK's answer arrives in the
 * UMAuthListener methods once activity results are forwarded to it. onComplete posts the
 * platform's uid and name, together with the current user id, to user/loginByThird.json, and that
 * call answers through the IncomeCallback methods of this same activity. On success the returned
 * user is saved, a user-data refresh is broadcast and the login state is refreshed before the
 * screen finishes. Failures only show a toast.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.lf.mm.control.LoginStateManager;
import com.lf.mm.control.address.ServiceHelper;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentetec.content.activity.BindPhoneActivity;

import org.json.JSONObject;

import java.util.Map;

/**
 * QQ / WeChat login through the share SDK's sign-in. The account is then bound to the user (or,
 * when another user has it, that user is logged in). Extra "jump" = "BindPhoneActivity": go on to
 * bind a phone afterwards.
 */
public class QQWXLoginActivity extends QuickActivity implements View.OnClickListener, UMAuthListener, IncomeCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_qqwx_login"));
		((TextView) $("text_head_title")).setText("QQ/微信登录");
		$("image_head_back").setOnClickListener(this);
		$("login_btn_qq").setOnClickListener(this);
		$("login_btn_wechat").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each comparison looks the view up by id again and matches it by identity.
		if (v == $("image_head_back")) {
			finish();
			return;
		}
		// Any click other than back or the QQ button is treated as WeChat.
		UMShareAPI.get(this).getPlatformInfo(this, v == $("login_btn_qq") ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the SDK cannot deliver the sign-in result to onComplete, onError
		// or onCancel.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
		// The trailing arguments alternate parameter name and value. If the platform left out uid
		// or name, Map.get passes null for it.
		ServiceHelper.getInstance(this).call("user/loginByThird.json", this, "user_id",
				UserManager.getInstance(this).getUser().getUserId(), "platform", platform == SHARE_MEDIA.QQ ? "qq" : "weixin",
				"uid", data.get("uid"), "name", data.get("name"));
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
	}

	@Override
	public void onFailure(int code, String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object result) {
		// The cast assumes the answer from loginByThird is a JSONObject.
		UserManager.getInstance(this).saveUserInfo((JSONObject) result);
		// Lets other screens that listen for this action reload the user's data.
		sendBroadcast(new Intent("com.lf.linghua.user.data.refresh"));
		LoginStateManager.getInstance(this).refresh();
		// Reads the phone from the user just saved. For example, a login that brings back a user
		// who already has a phone skips the bind screen even when the jump extra asks for it.
		if ("BindPhoneActivity".equals(getIntent().getStringExtra("jump"))
				&& UserManager.getInstance(this).getUser().getPhone() == null) {
			startActivity(new Intent(this, BindPhoneActivity.class));
		}
		// Finishes in both cases, so the bind screen opens over the screen that launched the
		// login.
		finish();
	}
}
