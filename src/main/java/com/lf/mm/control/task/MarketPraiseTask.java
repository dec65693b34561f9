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
	public static final Map marketPackages;
	TaskStepCallback listener;
	long timeout;

	/**
	 * market标签对应的包名
	 */

	static {
		// Keys are the tags allowed in the "platform" extra, and values are the store package
		// names. Tags not listed here are skipped.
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
		// Minimum gap of 20000 ms (20 s) between launching the store and requesting the reward.
		timeout = 20000L;
	}

	/**
	 * 请求判断是否有market安装
	 */
	public static boolean isMarketInstalled(Context c, TaskStep task) {
		String as[];
		int j;
		int k;
		// With no "package" extra there is nothing to open, so no store counts as installed.
		String s = task.getAction().getIntent().getStringExtra("package");
		if (s != null) {
			as = getPlatforms(task);
			j = as.length;
			k = 0;
		} else {
			return false;
		}
		while (k < j) {
			String s1 = as[k];
			String s2 = (String) marketPackages.get(s1);
			if (s2 != null && ApkUtil.isInstall(c, s2)) {
				return true;
			}
			k++;
		}

		return false;
	}

	private static String[] getPlatforms(TaskStep task) {
		String s = task.getAction().getIntent().getStringExtra("platform");
		if (s != null) {
			s = s.trim();
		}
		// Tags are separated by "|"; for example, "qq|360" gives two tags. A missing extra gives
		// an empty array.
		return s != null ? s.split("\\|") : new String[0];
	}

	@Override
	public final void onStop() {
		// Acts only above API 14, and only when the last launch was for this same task; otherwise
		// it does nothing.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && lastLaunch != null
				&& lastLaunch.task == task) {
			Handler handler = new Handler(Looper.getMainLooper());
			// Below the timeout, CommentRewardTask is posted instead of the reward request.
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
		String s = task.getAction().getIntent().getStringExtra("package");
		if (s != null) {
			task.setPackageName(s);
			String s1 = task.getPackageName();
			String as[] = getPlatforms(task);
			for (int i = 0; i < as.length; i++) {
				String s2 = as[i];
				if (s2 == null || "".equals(s2)) {
					continue;
				}
				String s3 = (String) marketPackages.get(s2);
				if (s3 != null) {
					// Only the first listed tag with a known store is used, because the method
					// returns after one launch.
					Uri uri = Uri.parse("market://details?id=" + s1);
					Intent intent = new Intent();
					intent.setData(uri);
					intent.setPackage(s3);
					// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
					this.context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					// Above API 14 the launch is recorded for onStop. Older APIs poll in a
					// background thread instead.
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						TaskHolder taskholder = new TaskHolder(this);
						taskholder.task = task;
						taskholder.timestamp = SaveTime.getInstance(
								this.context).currentTimeMillis();
						lastLaunch = taskholder;
					} else {
						(new ChannelPraiseThread(this, s3, s2, s1)).start();
					}
					return;
				}
			}

		}
	}

	@Override
	public final void setCallback(TaskStepCallback taskcallback) {
		listener = taskcallback;
	}
}
