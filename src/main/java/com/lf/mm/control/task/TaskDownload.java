package com.lf.mm.control.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.ApkUtil;
import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.ApkDownloadManager;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.AppController;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.task.tool.BaseTaskTuis;
import com.lf.mm.control.task.tool.CpcTaskTuis;
import com.lf.mm.control.task.tool.DianLeTaskTuis;
import com.lf.mm.control.task.tool.DuoMengTaskType;
import com.lf.mm.control.task.tool.PlatformTaskType;
import com.lf.mm.control.task.tool.SanYouTaskType;
import com.lf.mm.control.task.tool.WanPuTaskType;
import com.lf.view.tools.imagecache.FileNameGenerator;
import com.fentalix.controler.tools.entry.item.EntryItem;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Runs a download task through the handler that matches the task's platform type. The handlers and
 * both receivers are static and only the first instance creates them, so they all keep the first
 * TaskDownload as their owner.
 */
public final class TaskDownload extends AbstractTask {
	private static TaskDownload$DownloadReceiver downloadReceiver;
	TaskCallback2 taskListener;
	static TaskDownload$ThirdPartyDownloadReceiver thirdPartyReceiver;
	static TaskDownloadStarter apkTypeHandler;
	private static DownloadRegistry installListener;
	private static DiyWallDownloader sanYouHandler;
	private static MultiFunDownloader duoMengHandler;
	private static ApkTaskLauncher xiBoHandler;
	MoneyManager moneyManager;
	Handler handler;

	public TaskDownload(final Context context) {
		super(context);
		this.moneyManager = MoneyManager.getInstance(context);
		this.handler = new Handler(Looper.getMainLooper());
		if (null == (TaskDownload.apkTypeHandler)) {
			TaskDownload.apkTypeHandler = new TaskDownloadStarter(this);
		}
		if (null == (TaskDownload.installListener)) {
			TaskDownload.installListener = new DownloadRegistry(this);
		}
		if (null == (TaskDownload.sanYouHandler)) {
			TaskDownload.sanYouHandler = new DiyWallDownloader(this);
		}
		if (null == (TaskDownload.duoMengHandler)) {
			TaskDownload.duoMengHandler = new MultiFunDownloader(this);
		}
		if (null == (TaskDownload.xiBoHandler)) {
			TaskDownload.xiBoHandler = new ApkTaskLauncher(this);
		}
		// This guard makes receiver registration and the replay of saved tasks below run once per
		// process.
		if (null == (TaskDownload.downloadReceiver)) {
			TaskDownload.downloadReceiver = new TaskDownload$DownloadReceiver(this);
			final IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("do.task.install");
			intentFilter.addAction("do.task.refresh");
			intentFilter.addAction("do.task.over");
			intentFilter.addAction("do.task.start");
			intentFilter.addAction("do.task.startactivity");
			intentFilter.addAction("do.task.package.add");
			// From API 33 a runtime receiver must declare whether it is exported. Registering it
			// as not exported means only this app's own "do.task.*" broadcasts reach it.
			if (Build.VERSION.SDK_INT >= 33) {
				context.getApplicationContext().registerReceiver(TaskDownload.downloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.getApplicationContext().registerReceiver(TaskDownload.downloadReceiver, intentFilter);
			}
			// Every saved task is reported and registered with the money manager again. If
			// register throws, the error is only logged and the task is still saved back.
			final List<TaskStep> loadTasks = MoneyUtil.loadTasks(context);
			if (loadTasks != null) {
				for (int i = 0; i < loadTasks.size(); ++i) {
					final TaskStep taskStep = loadTasks.get(i);
					MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "activite_self_software")), taskStep.getName());
					MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh")), taskStep.getId());
					MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_jh")), "\u81ea\u5bb6");
					MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh_name")), taskStep.getName());
					MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_jh")), taskStep.getName());
					try {
						this.moneyManager.register(taskStep, new DownloadNoopCallback(this));
					} catch (Exception e) {
						e.printStackTrace();
					}
					MoneyUtil.saveTask(context, taskStep);
				}
			}
		}
		// PACKAGE_ADDED carries the installed package as a "package:" URI. Without the data scheme
		// the filter would match nothing.
		if (null == (TaskDownload.thirdPartyReceiver)) {
			TaskDownload.thirdPartyReceiver = new TaskDownload$ThirdPartyDownloadReceiver(this);
			final IntentFilter intentFilter2 = new IntentFilter();
			intentFilter2.addAction("android.intent.action.PACKAGE_ADDED");
			intentFilter2.addDataScheme("package");
			context.getApplicationContext().registerReceiver(TaskDownload.thirdPartyReceiver, intentFilter2);
		}
	}

	/**
	 * Downloads the entry's APK into the public Downloads folder with no notification, and
	 * TaskEventBroadcaster receives the events. zipPath must not be null. A URL ending in ".apk"
	 * keeps its last segment, so ".../files/game.apk" gives "game.apk". Any other URL gets the
	 * generated name plus ".apk".
	 */
	private void startApkDownload(final Context context, final EntryItem entryItem) {
		final ApkDownloadManager instance = ApkDownloadManager.getInstance(context);
		final String zipPath = entryItem.getZipPath();
		final MultiFunDownload create = instance.create(entryItem.getZipPath());
		String s;
		if (zipPath.endsWith(".apk")) {
			s = zipPath.substring(zipPath.lastIndexOf("/") + 1, zipPath.length());
		} else {
			s = new StringBuilder(String.valueOf(FileNameGenerator.generator(zipPath))).append(".apk").toString();
		}
		create.setPackageName(entryItem.getIntent().getPackage());
		create.setDownloadFileName(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + s);
		create.setShowNotification(false);
		create.setDownloadListener(new TaskEventBroadcaster(this, context, entryItem));
		create.start();
	}

	/**
	 * Hands a task to AppController as its follow-up step, depending on its type. "10" runs a
	 * retyped copy, "102" is retyped in place, and "101" runs its first unfinished "20" step. Any
	 * other type starts nothing.
	 */
	final void dispatchTask(TaskStep task, final TaskCallback2 callback, final Context callerContext) {
		final AppController instance = AppController.getInstance(context);
		if("10".equals(task.getType())) {
			// The copy leaves the caller's task at type "10". DownloadReceiver checks that type
			// right after calling this method.
			TaskStep task2 = new TaskStep(task);
			task2.setFlag(false);
			task2.setType("5");
			instance.add(task2);
			instance.setListener(new TaskStepHandler(this, task, task2, callback));
			instance.start(callerContext);
			return;
		}
		if("102".equals(task.getType())) {
			// Unlike type "10", this changes the caller's task, so later reads see "90".
			task.setType("90");
			instance.add(task);
			instance.setListener(new MainThreadListener(this, callback));
			instance.start(callerContext);
			return;
		}
		if("101".equals(task.getType())) {
			// first step of type "20" that is not completed yet
			Iterator stepIterator = task.getTaskInfo().getSteps().iterator();
			TaskStep step;
			do
			{
				if (!stepIterator.hasNext()) {
					step = null;
					break;
				}
				step = (TaskStep)stepIterator.next();
			} while (!step.getType().equals("20") || step.isCompleted());
			// If no step matches, nothing is started and the callback is never called.
			task = step;
			
			if (task != null) {
				task.setType("20");
				instance.add(task);
				instance.setListener(new SecondaryListener(this, callback));
				instance.start(callerContext);
			}
		}
	}

	/**
	 * Does nothing until this.task is set. For PlatformTaskType with a "platform" config, an
	 * installed market app is used. Without one, the APK is downloaded directly.
	 */
	@Override
	public final void show2(final Context callerContext) {
		if (this.task == null) {
			return;
		}
		BaseTaskTuis taskType = this.task.getTaskInfo().getPlatformType();
		if(taskType instanceof PlatformTaskType) {
			if((this.task.getPlatformConfig() != null) && (this.task.getPlatformConfig().contains("platform"))) {
				String task1 = this.task.getPlatformConfig();
				String[] str = null;
				if(task1 != null) {
					// The config is split on ':' or ',' and field 1 is split on ';'. For example,
					// "platform:a;b,x" gives ["a","b"]. The config must contain ':' or ',' after
					// its first field, or index 1 throws.
					str = task1.trim().split(":|,")[1].split(";");
				}
				// whether any of the configured markets is installed
				boolean flag = false;
				if(str != null) {
					if(str.length > 0) {
						String[] obj = str;
						int len = obj.length;
						for (int a = 0; a < len; a++) {
							String oneStr = obj[a];
							if(oneStr == null || "".equals(oneStr)) {
								continue;
							}
							// A key that has no entry in marketPackages is skipped.
							String packageName = (String) MarketPraiseTask.marketPackages.get(oneStr);
							if(packageName != null && ApkUtil.isInstall(this.context, packageName)) {
								flag = true;
								break;
							}
						}
					}
				}
				if(flag) {
					String pkgName = this.task.getPackageName();
					// If the target app is already installed, it goes straight to the follow-up
					// step without opening a market.
					if(ApkUtil.isInstall(this.context, pkgName)) {
						dispatchTask(this.task, this.taskListener, this.context);
						return;
					}
					String config = this.task.getPlatformConfig();
					String[] mark = null;
					if(config != null) {
						mark = config.trim().split(":|,")[1].split(";");
					}
					if(mark != null && mark.length != 0) {
						String[] obj = mark;
						int len = obj.length;
						for (int a = 0; a < len; a++) {
							String mar = obj[a];
							if(mar == null || "".equals(mar)) {
								continue;
							}
							String packageName = (String) MarketPraiseTask.marketPackages.get(mar);
							if(packageName != null && ApkUtil.isInstall(this.context, packageName)) {
								// Value 1 records that the market page was opened.
								// DownloadReceiver requires it before it dispatches on
								// "do.task.package.add".
								this.context.getSharedPreferences("spf_task_progress",0).edit().putInt(this.task.getId(), 1).commit();
								// Binding happens before the market opens, so the later package
								// broadcast can find the holder under the entry's hash.
								this.downloadReceiver.setData(this.task, this.taskListener);
								Uri uri = Uri.parse("market://details?id="+pkgName);
								Intent intent = new Intent();
								intent.setData(uri);
								intent.setPackage(packageName);
								this.context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
								return;
							}
							
						}
						// If this second pass finds no installed market, nothing is started.
						return;
					}
				} else {
					// No listed market is installed, so it falls back to a direct APK download.
					this.startApkDownload(this.context, this.task.getEntryItem());
					this.downloadReceiver.setData(this.task, this.taskListener);
					return;
				}
			}
			else {
				this.startApkDownload(this.context, this.task.getEntryItem());
				this.downloadReceiver.setData(this.task, this.taskListener);
				return;
			}
		}
		// The third-party platforms below share one pattern. The task is bound in
		// thirdPartyReceiver so that PACKAGE_ADDED can complete it, and then it is handed to the
		// platform's handler. Offline, the listener gets an error. With no listener, nothing is
		// reported.
		if(taskType instanceof SanYouTaskType) {
			if(NetWorkManager.getInstance(this.context).isConnect()) {
				this.thirdPartyReceiver.setData(this.task, this.taskListener);
				TaskDownload.sanYouHandler.startDownload(this.task, this.taskListener, callerContext);
				return;
			}
			if(this.taskListener != null) {
				this.taskListener.onTaskError(this.task, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
				return;
			}
			return;
		}
		if(taskType instanceof DianLeTaskTuis) {
			if(NetWorkManager.getInstance(this.context).isConnect()) {
				this.thirdPartyReceiver.setData(this.task, this.taskListener);
				TaskDownload.apkTypeHandler.startDownload(this.task, this.taskListener);
				return;
			}
			if(this.taskListener != null) {
				this.taskListener.onTaskError(this.task, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
				return;
			}
			return;
		}
		if(taskType instanceof WanPuTaskType) {
			if(NetWorkManager.getInstance(this.context).isConnect()) {
				this.thirdPartyReceiver.setData(this.task, this.taskListener);
				TaskDownload.installListener.startDownload(this.task, this.taskListener);
				return;
			}
			if(this.taskListener != null) {
				this.taskListener.onTaskError(this.task, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
				return;
			}
			return;
		}
		if(taskType instanceof DuoMengTaskType) {
			if(NetWorkManager.getInstance(this.context).isConnect()) {
				this.thirdPartyReceiver.setData(this.task, this.taskListener);
				TaskDownload.duoMengHandler.startDownload(this.context, this.task, this.taskListener);
				return;
			}
			if(this.taskListener != null) {
				this.taskListener.onTaskError(this.task, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
				return;
			}
			return;
		}
		if(taskType instanceof CpcTaskTuis) {
			if(NetWorkManager.getInstance(this.context).isConnect()) {
				this.thirdPartyReceiver.setData(this.task, this.taskListener);
				TaskDownload.xiBoHandler.launch(this.context, this.task, this.taskListener);
				return;
			}
			if(this.taskListener != null) {
				this.taskListener.onTaskError(this.task, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
				return;
			}
		}
		
	}

	@Override
	public final void setCallback(final TaskCallback2 taskListener) {
		this.taskListener = taskListener;
	}

	@Override
	public final void start2() {
	}
}
