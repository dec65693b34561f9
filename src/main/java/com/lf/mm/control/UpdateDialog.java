/*
 * Confirmation dialog for an available update. On confirm it takes one of two paths. If the
 * "upadta_from_qq" string resource is "1" and the package com.tencent.android.qqdownloader is
 * installed, it hands the update to that store app. Otherwise it starts the download through
 * UpdateManager, whose progress comes back through UpdateDownloadListener and UpdateHandler to
 * this same dialog.
 */
package com.lf.mm.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lf.controler.tools.ApkUtil;
import com.lf.mm.control.update.UpdateInfo;
import com.lf.mm.control.update.UpdateManager;
import com.lf.mm.view.tools.BaseDialog;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class UpdateDialog extends BaseDialog {

	private final UpdateInfo updateInfo;
	private UpdateHandler handler;

	UpdateDialog(UpdateHandler handler, Context context, String title, String msg,
			UpdateInfo updateInfo) {
		super(context, title, msg);
		this.handler = handler;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onConfirm() {
		if (handler.updater.context.getResources().getString(R.string(handler.updater.context, "upadta_from_qq"))
				.equals("1")
				&& ApkUtil.isInstall(handler.updater.context,
						"com.tencent.android.qqdownloader")) {
			// The dialog is dismissed here because the download happens in the other app; on the
			// download path it stays open to show progress.
			handler.updater.updateDialog.dismiss();

			try {
				// Opens the market details page for the package named in "upadta_package_name",
				// restricted to the store app. FLAG_ACTIVITY_NEW_TASK is needed when starting an
				// activity from a context that may not be an activity.
				Uri uri = Uri.parse("market://details?id="
						+ handler.updater.context.getResources().getString(R.string(handler.updater.context, "upadta_package_name")));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setPackage("com.tencent.android.qqdownloader");
				handler.updater.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A separate try block, so the event is still recorded when starting the store fails.
			// The event is tagged "qq" when the UMENG_CHANNEL meta-data is "QQ" and "other"
			// otherwise.
			try {
				PackageManager pm = handler.updater.context.getPackageManager();
				ApplicationInfo appInfo = pm
						.getApplicationInfo(
								handler.updater.context.getPackageName(),
								PackageManager.GET_META_DATA);
				String qqflag = appInfo.metaData
						.getString("UMENG_CHANNEL");
				if (qqflag.equals("QQ")) {
					MobclickAgent.onEvent(handler.updater.context, handler.updater.context.getResources()
							.getString(R.string(handler.updater.context, "bofore_update_channel")), "qq");
				} else {
					MobclickAgent.onEvent(handler.updater.context, handler.updater.context.getResources()
							.getString(R.string(handler.updater.context, "bofore_update_channel")), "other");
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			UpdateManager.getInstance(handler.updater.context).download(updateInfo,
					new UpdateDownloadListener(handler.updater));
		}
	}
}
