/*
 * Runs after MarketPraiseTask has opened a store on older API levels, with the superclass given
 * the host and the store package. When onFinish is called, it resolves the target app's label and
 * shows a praise notice whose text is chosen by the platform key.
 */
package com.lf.mm.control.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lf.mm.control.money.MoneyUtil;

final class ChannelPraiseThread extends InstallPollingThread {

	/**
	 * Supplies the context used for the package lookup and the resource strings.
	 */
	private MarketPraiseTask host;
	private String targetPackage;
	private String platform;

	ChannelPraiseThread(MarketPraiseTask host, String storePackage,
			String platform, String targetPackage) {
		// The superclass receives the store package; targetPackage is the target app's package.
		super(host, storePackage);
		this.host = host;
		this.platform = platform;
		this.targetPackage = targetPackage;
	}

	@Override
	public final void onFinish() {
		// Starts as the package name, so the notice still names the app when the lookup throws
		// because the package is not installed.
		String appName = this.targetPackage;
		try {
			PackageManager pm = host.context.getPackageManager();
			ApplicationInfo app = pm.getApplicationInfo(targetPackage,
					PackageManager.GET_META_DATA);
			appName = host.context.getPackageManager()
					.getApplicationLabel(app).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Only seven platform keys have notice text. For any other key, including the remaining
		// keys of marketPackages, the text stays null and no notice is shown.
		String singalDetail = null;
		if ("360".equals(platform)) {
			singalDetail = this.host.context.getResources().getString(
					com.fentalix.tool.R.string(this.host.context,
							"task_praise_channel_360"));

		} else if ("91".equals(platform)) {
			singalDetail = this.host.context.getResources().getString(
					com.fentalix.tool.R.string(this.host.context,
							"task_praise_channel_91"));

		} else if ("baidu".equals(platform)) {
			singalDetail = this.host.context.getResources().getString(
					com.fentalix.tool.R.string(this.host.context,
							"task_praise_channel_baidu"));

		} else if ("goapk".equals(platform)) {
			singalDetail = this.host.context.getResources().getString(
					com.fentalix.tool.R.string(this.host.context,
							"task_praise_channel_goapk"));

		} else if ("hiapk".equals(platform)) {
			singalDetail = this.host.context.getResources().getString(
					com.fentalix.tool.R.string(this.host.context,
							"task_praise_channel_hiapk"));

		} else if ("qq".equals(platform)) {
			singalDetail = this.host.context.getResources().getString(
					com.fentalix.tool.R.string(this.host.context,
							"task_praise_channel_qq"));

		} else if ("wdj".equals(platform)) {
			singalDetail = this.host.context.getResources().getString(
					com.fentalix.tool.R.string(this.host.context,
							"task_praise_channel_wdj"));

		}

		if (singalDetail != null) {
			MoneyUtil.showPraiseNotice(host.context, singalDetail, appName);
		}

	}

}
