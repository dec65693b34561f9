package com.lf.mm.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.zentetec.content.activity.BindPhoneActivity;

/**
 * QQ / WeChat login. Extra "jump" = "BindPhoneActivity": go on to bind a phone afterwards.
 * The login itself needs the QQ or WeChat client; without one the user is told so.
 */
public class QQWXLoginActivity extends QuickActivity implements View.OnClickListener {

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
		if (v == $("image_head_back")) {
			finish();
			return;
		}
		String pkg = v == $("login_btn_qq") ? "com.tencent.mobileqq" : "com.tencent.mm";
		Intent login = getPackageManager().getLaunchIntentForPackage(pkg);
		if (login == null) {
			Toast.makeText(this, v == $("login_btn_qq") ? "请先安装QQ" : "请先安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		startActivity(login);
		if ("BindPhoneActivity".equals(getIntent().getStringExtra("jump"))) {
			startActivity(new Intent(this, BindPhoneActivity.class));
		}
		finish();
	}
}
