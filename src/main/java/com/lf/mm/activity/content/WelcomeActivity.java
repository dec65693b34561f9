package com.lf.mm.activity.content;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.control.AppController;
import com.lf.mm.control.InitManager;
import com.lf.mm.control.address.UserManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.ResourcePathUtil;
import com.fentalix.screensaver.controler.content.editor.EditorManager;
import com.fentalix.screensaver.view.saver.core.ScreenSaverManager;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;
import com.yql.dr.sdk.DRSdk;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Splash screen. It waits for both a 1500 ms delay and screen saver setup, then opens the guide or
 * the main screen.
 */
public class WelcomeActivity extends QuickActivity {
	private BroadcastReceiver assetsReceiver = new AssetsReceiver(this);
	boolean delayFinished;
	boolean screenSetFinished;

	/**
	 * Called from both the delay runnable and the setup path. It navigates only when both flags
	 * are already true.
	 */
	public void jump() {
		// 如果延时时间和程序初始化时间都已经结束,那么可以跳转
		if (delayFinished && screenSetFinished) {
			Intent intent;
			// A missing user, or a null or empty phone number, leads to the guide. Otherwise the
			// main screen opens.
			if (UserManager.getInstance(this).getUser() == null) {
				intent = new Intent(WelcomeActivity.this, GuideActivity.class);
			} else {
				String phone = UserManager.getInstance(this).getUser().getPhone();
				if (phone == null || phone.equals("")) {
					intent = new Intent(WelcomeActivity.this, GuideActivity.class);
				} else {
					intent = new Intent(WelcomeActivity.this, MainActivity.class);
				}
			}
			// Drops any task load listener and marks tasks as needing refresh before leaving.
			AppController.getInstance(this).setTaskLoadListener(null);
			AppController.getInstance(this).setNeedRefresh(true);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// EditorManager is initialized with the application context before the layout is inflated.
		EditorManager.init(getApplicationContext());
		
		setContentView(R.layout(this, "ssmm_activity_welcome"));

		Handler handler = new Handler();
		// Sets delayFinished after 1500 ms. jump still waits for screenSetFinished.
		handler.postDelayed(new DelayedJumpRunnable(this), 1500);

		// A null or empty user id makes DRSdk initialize with null instead of the id.
		String userId = UserManager.getInstance(this).getUser().getUserId();
		if (userId == null || userId.equals("")) {
			DRSdk.initialize(this, true, null);
		} else {
			DRSdk.initialize(this, true, userId);
		}
		// 检测资源是否存在
		SharedPreferences share = getSharedPreferences(
				"spf_linghua_info", MODE_PRIVATE);
		// On the first launch this only clears the first-run flag and always loads assets. Later
		// launches look for an unpacked resource.
		boolean isShow = share.getBoolean(
				"spf_linghua_is_first", true);
		boolean checkFailed = false;
		if (isShow) {
			SharedPreferences.Editor editor = share.edit();
			editor.putBoolean("spf_linghua_is_first", false);
			editor.commit();
			checkFailed = true;
		} else {
			// Counts as failed until some zip asset has a description.xml. For asset "a.zip" the
			// resource id is "a". The file checked is getZipPath's result with "a.zip" removed,
			// plus "description.xml".
			checkFailed = true;
			try {
				// If listing the assets throws IOException, checkFailed stays true and assets are
				// loaded again.
				String[] fileNames = getResources().getAssets().list("");
				if (fileNames != null) {
					int size = fileNames.length;
					for (int i = 0; i < size; i++) {
						if (fileNames[i].endsWith("zip")) {
							File file = new File(fileNames[i]);
							CommonResource res = new CommonResource();
							String name = file.getName();
							name = name.replace(".zip", "");
							res.setResourceId(name);
							String path = ResourcePathUtil.getZipPath(res, this);
							File test = new File(path.replace(name + ".zip", "")
									+ "description.xml");
							if (test.exists()) {
								checkFailed = false;
							}
						}
					}
				}
			} catch (IOException e) {
			}

		}
		// A resource is already present, so setup counts as done. Nulling the receiver makes
		// onDestroy skip unregistering it.
		if (!checkFailed) {
			assetsReceiver = null;
			screenSetFinished = true;
			jump();
		} else {
			// Assets are loaded and the receiver waits for broadcasts. "screen_set_err" is
			// registered, but AssetsReceiver acts only on the other two actions.
			ResourceManager manager = ResourceManager.getInstance(this);

			manager.loadAssets(this);

			IntentFilter filter = new IntentFilter();
			filter.addAction("screensaver_assets_loaded");
			filter.addAction("screen_set_finish");
			filter.addAction("screen_set_err");
			registerReceiver(assetsReceiver, filter);

		}
		// Both managers start on every launch, whichever branch ran above.
		ScreenSaverManager.getInstance(getApplicationContext()).start();
		InitManager.getInstance(this).start();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"spf_task_info", MODE_PRIVATE);
		int installDate = sharedPreferences.getInt(
				"spf_task_key_first_install", -1);
		// -1 means no install date is saved yet. It is written once, as the yyyyMMdd digits in the
		// default time zone parsed to an int. Eight digits always fit in an int.
		if (installDate == -1) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
			String str = formatter.format(curDate);

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("spf_task_key_first_install",
					Integer.parseInt(str));
			editor.commit();
		}
	}

	@Override
	protected void onDestroy() {
		// 注销资源通知的广播
		if (assetsReceiver != null) {
			// Unregistering a receiver that was never registered throws IllegalArgumentException.
			// The null check above prevents that.
			unregisterReceiver(assetsReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 友盟
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 友盟
		MobclickAgent.onResume(this);
		// Uncaught exception reporting is switched on every time the screen resumes.
		MobclickAgent.setCatchUncaughtExceptions(true);
	}
}
