package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.lf.controler.tools.ApkUtil;
import com.lf.controler.tools.SoftwareData;
import com.lf.mm.control.friendincome.ThirdInstallRecords;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.model.TaskStep;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles this app's own "do.task.*" broadcasts for downloads started by startApkDownload. Holders
 * are bound through setData and found by the "id" extra, which must equal the entry item's hash
 * code.
 */
class TaskDownload$DownloadReceiver extends BroadcastReceiver {

	// keyed by the hash code of the task's entry item
	public Map bindData;
	private TaskDownload owner;

	TaskDownload$DownloadReceiver(final TaskDownload taskDownload) {
		this.bindData = new ConcurrentHashMap();
		this.owner = taskDownload;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The "tag" extra must be present, or equals throws. A tag equal to this app's package
		// marks a download event. Any other tag is treated as an installed package name for
		// "do.task.package.add".
		final String stringExtra = intent.getStringExtra("tag");
		final String action = intent.getAction();
		if (stringExtra.equals(context.getPackageName())) {
			if ("do.task.refresh".equals(action)) {
				// A missing id defaults to 0, which finds only an entry whose hash code is 0.
				final int intExtra = intent.getIntExtra("id", 0);
				final int intExtra2 = intent.getIntExtra("progress", 0);
				final TaskHolder2 taskHolder2 = (TaskHolder2) this.bindData.get(intExtra);
				if (null != taskHolder2) {
					taskHolder2.taskInfo.setProgress(intExtra2);
					// Progress is stored right away, but the callback runs on the main thread.
					this.owner.handler.post(new ProgressUpdateRunnable(this, taskHolder2, intExtra2));
				}
			} else if ("do.task.over".equals(action)) {
				final int intExtra3 = intent.getIntExtra("id", 0);
				final boolean booleanExtra = intent.getBooleanExtra("isOk", false);
				final TaskHolder2 taskHolder3 = (TaskHolder2) this.bindData.get(intExtra3);
				if (taskHolder3 != null) {
					if (booleanExtra) {
						// A missing file counts as success. Only an existing file that fails
						// isComplete is reported, together with the OS release, the "market"
						// meta-data value and the device model.
						final String downloadPath = ApkDownloader.getDownloadPath(context, taskHolder3.taskInfo.getDownloadUrl());
						if (!new File(downloadPath).exists() || ApkUtil.isComplete(context, downloadPath)) {
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_apk_parsing")), "success");
						} else {
							this.owner.handler.post(new ToastRunnable(this, context));
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_apk_parsing")), "fail");
							String s = "";
							final String s2 = new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(s)).append("\u7cfb\u7edf\u7248\u672c\uff1a").append(Build.VERSION.RELEASE).append("\uff0c").toString())).append("\u6e20\u9053\uff1a").append(SoftwareData.getMetaData("market", context)).append("\uff0c").toString();
							final String s3 = "\u673a\u578b\uff1a" + Build.MODEL;
							s = s2 + s3;
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_apk_parsing_fail_detail")), s);
						}
						// Download-over events are counted only while the package is not installed
						// yet.
						if (!ApkUtil.isInstall(context, taskHolder3.taskInfo.getPackageName())) {
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "download_over")), taskHolder3.taskInfo.getId());
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_download_over")), "\u81ea\u5bb6");
						}
					}
					// The result is posted even when isOk is false, and the holder stays bound.
					this.owner.handler.post(new ResultRunnable(this, booleanExtra, taskHolder3));
				}
			} else if ("do.task.startactivity".equals(action)) {
				final int intExtra4 = intent.getIntExtra("id", 0);
				final TaskHolder2 taskHolder4 = (TaskHolder2) this.bindData.get(intExtra4);
				if (taskHolder4 != null) {
					this.owner.dispatchTask(taskHolder4.taskInfo, taskHolder4.listener, context);
					// This relies on dispatchTask leaving a type "10" task unchanged.
					if (taskHolder4.taskInfo.getType().equals("10")) {
						context.getSharedPreferences("spf_task_progress", 0).edit().putInt(taskHolder4.taskInfo.getId(), 1).commit();
					}
					final String name = taskHolder4.taskInfo.getName();
					// Keying by task name makes activation events and registration happen once per
					// name.
					final SharedPreferences sharedPreferences = context.getSharedPreferences("self_install_app", 0);
					if (!sharedPreferences.contains(name)) {
						sharedPreferences.edit().putString(name, "installed").commit();
						MoneyUtil.saveTask(context, taskHolder4.taskInfo);
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "activite_self_software")), name);
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh")), taskHolder4.taskInfo.getId());
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_jh")), "\u81ea\u5bb6");
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh_name")), taskHolder4.taskInfo.getName());
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_jh")), taskHolder4.taskInfo.getName());
						try {
							this.owner.moneyManager.register(taskHolder4.taskInfo, new NoopRewardCallbackA(this));
						} catch (Exception e0) {
							e0.printStackTrace();
						}
					}
				}
				// The binding is removed even when no holder was found, so a repeated broadcast
				// for this id does nothing.
				this.bindData.remove(intExtra4);
			} else if ("do.task.start".equals(action)) {
				final TaskHolder2 taskHolder5 = (TaskHolder2) this.bindData.get(intent.getIntExtra("id", 0));
				if (taskHolder5 != null) {
					taskHolder5.taskInfo.setState(-2);
					if (!ApkUtil.isInstall(context, taskHolder5.taskInfo.getPackageName())) {
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "download_start")), taskHolder5.taskInfo.getId());
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_download_start")), "\u81ea\u5bb6");
					}
					final String name2 = taskHolder5.taskInfo.getName();
					// The task is written to a file named after its package, only for names not
					// yet activated and only if that file is missing.
					if (!context.getSharedPreferences("self_install_app", 0).contains(name2)) {
						final TaskStep task = taskHolder5.taskInfo;
						final File downloadDir = MoneyUtil.getDownloadDir(context);
						final File file = new File(downloadDir, task.getPackageName());
						if (!file.exists()) {
							try {
								MoneyUtil.writeFile(task.toString(), file, false);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			} else if ("do.task.install".equals(action)) {
				final int intExtra5 = intent.getIntExtra("id", 0);
				final TaskHolder2 taskHolder6 = (TaskHolder2) this.bindData.get(intExtra5);
				if (null != taskHolder6) {
					// The holder stays bound after install, and only the downloaded APK is
					// deleted.
					ThirdInstallRecords.markInstalled(context, taskHolder6.taskInfo.getPackageName());
					final String downloadPath2 = ApkDownloader.getDownloadPath(context, taskHolder6.taskInfo.getDownloadUrl());
					new File(downloadPath2).delete();
				}
			}
		} else if ("do.task.package.add".equals(action) && this.owner.task.getPackageName().equals(stringExtra)) {
			if (this.owner.task.getPlatformConfig() != null && this.owner.task.getPlatformConfig().contains("platform") && context.getSharedPreferences("spf_task_progress", 0).getInt(this.owner.task.getId(), -1) == 1) {
				final TaskHolder2 taskHolder7 = (TaskHolder2) this.bindData.get(this.owner.task.getEntryItem().hashCode());
				if (null != taskHolder7) {
					this.owner.dispatchTask(this.owner.task, taskHolder7.listener, context);
					final String name3 = taskHolder7.taskInfo.getName();
					final SharedPreferences sharedPreferences2 = context.getSharedPreferences("self_install_app", 0);
					if (!sharedPreferences2.contains(name3)) {
						sharedPreferences2.edit().putString(name3, "installed").commit();
						MoneyUtil.saveTask(context, taskHolder7.taskInfo);
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "activite_self_software")), name3);
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh")), new StringBuilder(String.valueOf(taskHolder7.taskInfo.getId())).append("_sc").toString());
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_jh")), "\u81ea\u5bb6");
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_jh")), "\u81ea\u5bb6_\u5e02\u573a");
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh_name")), taskHolder7.taskInfo.getName());
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_jh")), new StringBuilder(String.valueOf(taskHolder7.taskInfo.getName())).append("_sc").toString());
						try {
							this.owner.moneyManager.register(taskHolder7.taskInfo, new NoopRewardCallbackB(this));
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Keyed by the entry item's hash code, so a later task with an equal entry replaces the
	 * earlier one.
	 */
	public void setData(final TaskStep taskInfo, final TaskCallback2 taskCallback2) {
		this.bindData.put(taskInfo.getEntryItem().hashCode(), new TaskHolder2(taskCallback2, taskInfo));
	}
}
