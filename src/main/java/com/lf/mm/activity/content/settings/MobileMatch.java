/*
 * Settings screen with a back button and two items: one opens the system setting for switching off
 * the lock screen, the other leads to phone-specific setup. Clicks go to onClick, which picks a
 * branch by comparing the clicked view with the views stored in onCreate. The lock-screen branch
 * scans installed packages and opens either developer settings or the new-password setting, then
 * CloseSystemScreenActivity with matching guide text and a "miui" flag. The phone-setup branch
 * opens notification-listener settings on API 18 and above, and otherwise opens LFWebActivity at a
 * URL from PhoneMatchUrl. onCreate sets static SettingsTheme fields before setContentView.
 */
package com.lf.mm.activity.content.settings;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lf.view.tools.settings.BaseSettingLayout;
import com.lf.view.tools.settings.SettingsTheme;
import com.fentalix.screensaver.controler.tools.CloseSystemScreenActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.view.LFWebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MobileMatch extends Activity implements View.OnClickListener {
	private ImageView backImage;
	private BaseSettingLayout closeSystemScreenItem;
	private BaseSettingLayout phoneMatchItem;

	private PhoneMatchUrl urlBuilder;

	@Override
	public void onClick(View v) {
		// Views are compared by reference, so only the exact instances looked up in onCreate
		// match.
		if (backImage == v) {
			finish();
		} else if (closeSystemScreenItem == v) {
			PackageManager pm = this.getApplicationContext().getPackageManager();
			Intent settingsIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
			final Intent guideIntent = new Intent();
			guideIntent.setClass(this, CloseSystemScreenActivity.class);
			// The loop reads packageName and applicationInfo.flags for each entry; GET_SERVICES
			// only sets what extra data the query returns.
			List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_SERVICES);
			try {
				for (PackageInfo packageInfo : packageInfos) {
					// The first package whose name contains ".miui." and has the FLAG_SYSTEM bit
					// opens developer settings and the guide with miui=true. The return then skips
					// the general path below.
					if (packageInfo.packageName.contains(".miui.") && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
						settingsIntent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
						startActivity(settingsIntent);
						guideIntent.putExtra("message", "第一步：开启开发者选项\n第二步：打开直接进入系统\n直接进入系统打不开？\n手机设置-安全隐私-屏幕安全-屏幕密码-关闭密码");
						guideIntent.putExtra("miui", true);
						startActivity(guideIntent);
						return;
					}
				}
			} catch (Exception e) {
			}
			// Reached when no system package matched or the scan threw; the empty catch lets an
			// exception fall through to here.
			startActivity(settingsIntent);
			guideIntent.putExtra("message", "选择：无/关闭");
			guideIntent.putExtra("miui", false);
			startActivity(guideIntent);
			
		} else if (phoneMatchItem == v) {
			// The notification-listener settings action is only used from API 18; older devices
			// get the web page instead.
			if (android.os.Build.VERSION.SDK_INT >= 18) {
				startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
				Toast.makeText(this, "勾选"+getString(R.string(this, "app_name"))+"后按返回键即可。",
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(this, LFWebActivity.class);
				// The URL is rebuilt on each click from the current Build values. urlBuilder is
				// set in onCreate, which always runs before any click.
				intent.putExtra("showUri", urlBuilder.buildUrl());
				startActivity(intent);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				// These are static fields, so the values stay after this activity closes and are
				// shared with all other code that reads SettingsTheme.
				SettingsTheme.mTitleEnableStyle = R.style(this, "background_text_2_2");// 选项标题
				SettingsTheme.mSummaryEnableStyle = R.style(this, "background_text_3_1");
				SettingsTheme.mDialogTitleEnableStyle = R.style(this, "background_text_2_2");
				SettingsTheme.mButtonTextStyle = R.style(this, "main_text_1_3");
				SettingsTheme.mCheckBoxDrawable = R.drawable(this, "ssmm_settings_checkbox");
				SettingsTheme.mExpandableIconDrawable = R.drawable(this, "ssmm_image_goto_black");
				// Two entries: the first from the color resource, the second fixed gray.
				SettingsTheme.mDialogSummaryColor = new int[] { getResources().getColor(R.color(this, "color_text_4")), Color.GRAY };
				SettingsTheme.mDialogBg = R.drawable(this, "dialog_message_bg");
				SettingsTheme.mDialogTitleBg = R.drawable(this, "dialog_title_bg");
				SettingsTheme.mUpdateImageDrawable = R.drawable(this, "settings_update_notice");// 可更新标记
				SettingsTheme.mCheckLeftDrawable = R.drawable(this, "radio_button_2");
				SettingsTheme.mRadioButtonBg = R.drawable(this, "radio_button_2");
				SettingsTheme.mDialogSummarySize = 17;
				SettingsTheme.mButtonBg = R.drawable(this, "ssmm_button_1_bg");
				SettingsTheme.mExpandableIconDrawable = R.drawable(this, "image_arrow_3_toward_right");
		setContentView(R.layout(this, "ssmm_activity_mobile_match"));
		backImage = (ImageView) findViewById(R.id(this, "ssmm_mobile_match_image_back"));
		backImage.setOnClickListener(this);

		closeSystemScreenItem = (BaseSettingLayout) findViewById(R.id(this, "ssmm_mobile_match_close_system_screen"));
		closeSystemScreenItem.setOnClickListener(this);

		phoneMatchItem = (BaseSettingLayout) findViewById(R.id(this, "ssmm_mobile_match_phone_match"));
		// The title is the brand in upper case plus a fixed suffix; for BRAND "abc" it starts with
		// "ABC".
		phoneMatchItem.setTitle(android.os.Build.BRAND.toUpperCase() + " 适配");
		phoneMatchItem.setOnClickListener(this);

		urlBuilder = new PhoneMatchUrl(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng onPause/onResume calls come in pairs so the analytics session matches this
		// activity being in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
