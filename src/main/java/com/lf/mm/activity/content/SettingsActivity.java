/*
 * Settings screen with a head bar, a version label and three entries: the phone-adaptation screen,
 * a manual update check and the help screen. The notification-access label is set in onResume, so
 * it shows changes made in another screen while this one was hidden. One UpdateChecker lives as
 * long as the activity and is released in onDestroy.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.HighVersionNotifyCenter;
import com.lf.controler.tools.SoftwareData;
import com.lf.mm.activity.content.settings.MobileMatch;
import com.lf.mm.control.UpdateChecker;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Settings: phone adaptation, update check, help, and the version.
 */
public class SettingsActivity extends QuickActivity implements View.OnClickListener {
	private UpdateChecker updateChecker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_settings"));
		((TextView) $("text_head_title")).setText("设置");
		((TextView) $("settings_text_version")).setText("V" + SoftwareData.getAppliactionVersion(this));
		$("image_head_back").setOnClickListener(this);
		$("settings_layout_mobile_match").setOnClickListener(this);
		$("settings_layout_update").setOnClickListener(this);
		$("settings_layout_help").setOnClickListener(this);
		updateChecker = new UpdateChecker(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch looks the view up by id again and compares by identity.
		if (v == $("image_head_back")) {
			finish();
		} else if (v == $("settings_layout_mobile_match")) {
			startActivity(new Intent(this, MobileMatch.class));
		} else if (v == $("settings_layout_update")) {
			// Passes the installed version, the same string the version label shows.
			updateChecker.checkUpdate(true, true, SoftwareData.getAppliactionVersion(this));
		} else if (v == $("settings_layout_help")) {
			startActivity(new Intent(this, CheatsHelp.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 通知权限 (手机适配里开启)
		((TextView) $("settings_text_notify")).setText(HighVersionNotifyCenter.checkIsAssist(this) ? "通知已开启" : "通知未开启");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the checker created in onCreate.
		updateChecker.release();
		super.onDestroy();
	}
}
