/*
 * Chooses a store for the step's "platform" extra through marketPackages and opens the target's
 * details page there. On API levels above 14, the launch is matched in onStop against lastLaunch.
 * Then MoneyManager submits the task with a MarketPraiseCallback, or a CommentRewardTask is
 * posted. On older levels, a ChannelPraiseThread takes over, and isMarketInstalled lets callers
 * check first that some listed store is present.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.ApkUtil;
import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.task.model.TaskStep;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a target app's details page in a store app. It asks for the reward in onStop only after
 * enough time has passed since that launch.
 */
public final class MarketPraiseTask extends AbstractTask {

	/**
	 * Holds the last store launch. It is static so a later onStop call can match it by task, even
	 * from a different instance.
	 */
	static TaskHolder lastLaunch;
	/**
	 * Maps platform keys from the step's extra to store package names; a key missing here is
	 * skipped everywhere.
	 */
	public static final Map marketPackages;
	TaskStepCallback listener;
	/**
	 * Milliseconds that must pass between the store launch and onStop for the task to be
	 * submitted; the constructor sets 20000.
	 */
	long timeout;

	/**
	 * market标签对应的包名
	 */

	static {
		marketPackages = new HashMap();
		marketPackages.put("wdj", "com.wandoujia.phoenix2");
		marketPackages.put("qq", "com.tencent.android.qqdownloader");
		marketPackages.put("360", "com.qihoo.appstore");
		marketPackages.put("baidu", "com.baidu.appsearch");
		marketPackages.put("goapk", "cn.goapk.market");
		marketPackages.put("hiapk", "com.hiapk.marketpho");
		marketPackages.put("91", "com.dragon.android.pandaspace");
		marketPackages.put("vivo", "com.bbk.appstore");
		marketPackages.put("oppo", "com.oppo.market");
		marketPackages.put("mi", "com.xiaomi.market");
	}

	public MarketPraiseTask(Context context) {
		super(context);
		timeout = 20000L;
	}

	/**
	 * 请求判断是否有market安装
	 */
	public static boolean isMarketInstalled(Context c, TaskStep task) {
		// Returns false when the step has no "package" extra. Otherwise it returns true as soon as
		// one listed platform maps to an installed store, so "qq|360" is true if either store is
		// installed.
		String platforms[];
		int count;
		int i;
		String packageName = task.getAction().getIntent().getStringExtra("package");
		if (packageName != null) {
			platforms = getPlatforms(task);
			count = platforms.length;
			i = 0;
		} else {
			return false;
		}
		while (i < count) {
			String platform = platforms[i];
			String storePackage = (String) marketPackages.get(platform);
			if (storePackage != null && ApkUtil.isInstall(c, storePackage)) {
				return true;
			}
			i++;
		}

		return false;
	}

	/**
	 * Splits on '|' after trimming only the whole string, so "qq| 360" gives " 360", which has no
	 * map entry. No extra gives an empty array.
	 */
	private static String[] getPlatforms(TaskStep task) {
		String platform = task.getAction().getIntent().getStringExtra("platform");
		if (platform != null) {
			platform = platform.trim();
		}
		return platform != null ? platform.split("\\|") : new String[0];
	}

	@Override
	public final void onStop() {
		// Identity comparison: only the very TaskStep object launched by onStart counts.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && lastLaunch != null
				&& lastLaunch.task == task) {
			Handler handler = new Handler(Looper.getMainLooper());
			// Both times come from SaveTime. With the launch at 1000 and the stop at 25000, the
			// gap of 24000 reaches 20000 and the task is submitted; a stop at 15000 posts
			// CommentRewardTask instead.
			if (SaveTime.getInstance(context).currentTimeMillis()
					- lastLaunch.timestamp >= timeout) {
				MoneyManager.getInstance(context).submitTask(lastLaunch.task,
						new MarketPraiseCallback(this, handler));
			} else {
				handler.post(new CommentRewardTask(this));
			}
		}
	}

	@Override
	public final void onStart(Context context) {
		// Nothing is launched when the step has no "package" extra.
		String packageName = task.getAction().getIntent().getStringExtra("package");
		if (packageName != null) {
			task.setPackageName(packageName);
			String target = task.getPackageName();
			String platforms[] = getPlatforms(task);
			for (int i = 0; i < platforms.length; i++) {
				String platform = platforms[i];
				if (platform == null || "".equals(platform)) {
					continue;
				}
				String storePackage = (String) marketPackages.get(platform);
				if (storePackage != null) {
					Uri uri = Uri.parse("market://details?id=" + target);
					Intent intent = new Intent();
					intent.setData(uri);
					intent.setPackage(storePackage);
					// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
					this.context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					// Above API 14 the launch is recorded for onStop. Older APIs poll in a
					// background thread instead.
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						TaskHolder launch = new TaskHolder(this);
						launch.task = task;
						launch.timestamp = SaveTime.getInstance(
								this.context).currentTimeMillis();
						lastLaunch = launch;
					} else {
						(new ChannelPraiseThread(this, storePackage, platform, target)).start();
					}
					// Only the first platform with a known store is launched.
					return;
				}
			}

		}
	}

	@Override
	public final void setCallback(TaskStepCallback taskcallback) {
		// The listener may stay null, in which case MarketPraiseCallback drops results.
		listener = taskcallback;
	}
}
