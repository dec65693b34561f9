/*
 * Starts earning tasks that need an app installed, and follows each one through download, install
 * and launch. onStart picks a route from the task's platform type: this app's own APK download, a
 * market details page, or one of several platform-specific starters that each need a network
 * connection. Before a route starts, the task and its callback are bound in one of two
 * process-wide broadcast receivers. The first tracks this app's own download events, keyed by the
 * entry item's hash code. The second watches system package installs, keyed by "package:" plus the
 * package name. When a bound install or launch is seen, dispatchTask hands the next step to
 * AppController.
 */
package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.tool.view.ReportStore;
import com.lf.controler.tools.ApkUtil;
import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.SoftwareData;
import com.lf.controler.tools.download.ApkDownloadManager;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.AppController;
import com.lf.mm.control.friendincome.ThirdInstallRecords;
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
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskDownload extends AbstractTask {
	/**
	 * The receivers and platform starters are static and only the first instance constructed
	 * builds them. Every later instance shares them, and they keep that first instance as their
	 * owner.
	 */
	private static DownloadReceiver downloadReceiver;
	TaskStepCallback taskListener;
	static ThirdPartyDownloadReceiver thirdPartyReceiver;
	static TaskDownloadStarter dianLeHandler;
	private static WanPuDownloader wanPuHandler;
	private static DiyWallDownloader sanYouHandler;
	private static DuoMengDownloader duoMengHandler;
	private static ApkTaskLauncher xiBoHandler;
	MoneyManager moneyManager;
	Handler handler;

	public TaskDownload(final Context context) {
		super(context);
		this.moneyManager = MoneyManager.getInstance(context);
		// DownloadReceiver posts progress and result callbacks through this handler so they run on
		// the main thread.
		this.handler = new Handler(Looper.getMainLooper());
		if (null == TaskDownload.dianLeHandler) {
			TaskDownload.dianLeHandler = new TaskDownloadStarter(this);
		}
		if (null == TaskDownload.wanPuHandler) {
			TaskDownload.wanPuHandler = new WanPuDownloader(this);
		}
		if (null == TaskDownload.sanYouHandler) {
			TaskDownload.sanYouHandler = new DiyWallDownloader(this);
		}
		if (null == TaskDownload.duoMengHandler) {
			TaskDownload.duoMengHandler = new DuoMengDownloader(this);
		}
		if (null == TaskDownload.xiBoHandler) {
			TaskDownload.xiBoHandler = new ApkTaskLauncher(this);
		}
		// Receiver registration and the replay of saved tasks below run once per process, on first
		// construction. Registering on the application context ties the receivers to the process
		// rather than to the calling screen.
		if (null == TaskDownload.downloadReceiver) {
			TaskDownload.downloadReceiver = new DownloadReceiver(this);
			final IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("do.task.install");
			intentFilter.addAction("do.task.refresh");
			intentFilter.addAction("do.task.over");
			intentFilter.addAction("do.task.start");
			intentFilter.addAction("do.task.startactivity");
			intentFilter.addAction("do.task.package.add");
			// On Android 13 and up the export flag can be passed, and RECEIVER_NOT_EXPORTED keeps
			// broadcasts from other apps out.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.getApplicationContext().registerReceiver(TaskDownload.downloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.getApplicationContext().registerReceiver(TaskDownload.downloadReceiver, intentFilter);
			}
			// Each saved task is reported to analytics again, registered with MoneyManager and
			// saved again. A failing register is printed and stops neither the loop nor the save.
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
		// PACKAGE_ADDED broadcasts carry a package: data URI, so the filter must name the package
		// scheme to match them.
		if (null == TaskDownload.thirdPartyReceiver) {
			TaskDownload.thirdPartyReceiver = new ThirdPartyDownloadReceiver(this);
			final IntentFilter intentFilter2 = new IntentFilter();
			intentFilter2.addAction("android.intent.action.PACKAGE_ADDED");
			intentFilter2.addDataScheme("package");
			context.getApplicationContext().registerReceiver(TaskDownload.thirdPartyReceiver, intentFilter2);
		}
	}

	/**
	 * Downloads the entry item's APK into the public Downloads directory with no notification, and
	 * passes along the package name from the entry item's intent.
	 */
	private void startApkDownload(final Context context, final EntryItem entryItem) {
		final String zipPath = entryItem.getZipPath();
		final MultiFunDownload download = ApkDownloadManager.getInstance(context).create(entryItem.getZipPath());
		String fileName;
		if (zipPath.endsWith(".apk")) {
			fileName = zipPath.substring(zipPath.lastIndexOf("/") + 1, zipPath.length());
		} else {
			fileName = FileNameGenerator.generator(zipPath) + ".apk";
		}
		download.setPackageName(entryItem.getIntent().getPackage());
		download.setDownloadFileName(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName);
		download.setShowNotification(false);
		// Progress and state reach DownloadReceiver through TaskEventBroadcaster. DownloadReceiver
		// finds the task only for events whose id equals the entry item hash code that setData
		// used as the key.
		download.setDownloadListener(new TaskEventBroadcaster(this, context, entryItem));
		download.start();
	}

	/**
	 * Routes a task by its type string to AppController: add the step, set a listener wrapping the
	 * caller's callback, then start with the caller's context. Any other type does nothing.
	 */
	final void dispatchTask(TaskStep task, final TaskStepCallback callback, final Context callerContext) {
		final AppController instance = AppController.getInstance(context);
		if("10".equals(task.getType())) {
			// Type "10" is not changed in place. A copy with type "5" and flag false is run, and
			// TaskStepHandler receives both the original and the copy.
			TaskStep task2 = new TaskStep(task);
			task2.setFlag(false);
			task2.setType("5");
			instance.add(task2);
			instance.setListener(new TaskStepHandler(this, task, task2, callback));
			instance.start(callerContext);
			return;
		}
		if("102".equals(task.getType())) {
			// Type "102" is rewritten in place to "90", so the caller's task object keeps the new
			// type afterwards.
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
			// The loop skips steps until one has type "20" and is not completed. For steps [type
			// 20 done, type 30, type 20 open] it stops on the third. If none matches, step is null
			// and nothing starts.
			do
			{
				if (!stepIterator.hasNext()) {
					step = null;
					break;
				}
				step = (TaskStep)stepIterator.next();
			} while (!step.getType().equals("20") || step.isCompleted());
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
	 * Does nothing when no task is set. setCallback should be called first, because every route
	 * binds or reports through this.taskListener.
	 */
	@Override
	public final void onStart(final Context callerContext) {
		if (this.task == null) {
			return;
		}
		BaseTaskTuis taskType = this.task.getTaskInfo().getPlatformType();
		if(taskType instanceof PlatformTaskType) {
			// The market route is tried only when the platform config contains "platform";
			// otherwise the APK is downloaded directly.
			if((this.task.getPlatformConfig() != null) && (this.task.getPlatformConfig().contains("platform"))) {
				String platformConfig = this.task.getPlatformConfig();
				String[] str = null;
				if(platformConfig != null) {
					// The config must split on ':' or ',' into at least two parts, and the second
					// part is a ';' list of market keys. For "platform:a;b" the list is [a, b],
					// and each key is looked up in MarketPraiseTask.marketPackages.
					str = platformConfig.trim().split(":|,")[1].split(";");
				}
				// whether any of the configured markets is installed
				boolean flag = false;
				if(str != null) {
					if(str.length > 0) {
						for (String oneStr : str) {
							// Empty keys, such as those from "a;;b", are skipped.
							if(oneStr == null || "".equals(oneStr)) {
								continue;
							}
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
					// If the target app is already installed, no market visit is needed and the
					// next step is dispatched at once.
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
						for (String mar : mark) {
							if(mar == null || "".equals(mar)) {
								continue;
							}
							String packageName = (String) MarketPraiseTask.marketPackages.get(mar);
							if(packageName != null && ApkUtil.isInstall(this.context, packageName)) {
								// Progress value 1 under the task id records that the market page
								// was opened. DownloadReceiver's package-add branch requires this
								// value before it continues the task on install.
								this.context.getSharedPreferences("spf_task_progress", Context.MODE_PRIVATE).edit().putInt(this.task.getId(), 1).commit();
								this.downloadReceiver.setData(this.task, this.taskListener);
								// The details URI names the target app, and setPackage sends the
								// intent only to the first installed market found.
								Uri uri = Uri.parse("market://details?id="+pkgName);
								Intent intent = new Intent();
								intent.setData(uri);
								intent.setPackage(packageName);
								this.context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
								return;
							}
							
						}
						return;
					}
				} else {
					// No configured market is installed, so the APK is downloaded directly and
					// bound for DownloadReceiver's events.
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
		// The third-party routes share one pattern. With a connection, the task is bound by
		// package name in ThirdPartyDownloadReceiver so a later install of that package continues
		// it, and then the platform's starter runs. Without one, the callback, if set, gets a
		// fixed error message.
		if(taskType instanceof SanYouTaskType) {
			if(NetWorkManager.getInstance(this.context).isConnect()) {
				this.thirdPartyReceiver.setData(this.task, this.taskListener);
				// Only this starter receives the caller's context; the other starters use the
				// instance's context.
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
				TaskDownload.dianLeHandler.startDownload(this.task, this.taskListener);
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
				TaskDownload.wanPuHandler.startDownload(this.task, this.taskListener);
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
				// Cpc tasks start through ApkTaskLauncher.launch rather than a startDownload
				// method.
				TaskDownload.xiBoHandler.launch(this.context, this.task, this.taskListener);
				return;
			}
			if(this.taskListener != null) {
				this.taskListener.onTaskError(this.task, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
				return;
			}
		}
		
	}

	/**
	 * The callback stored here is copied into a binding when onStart runs, so setting a new one
	 * later does not reach tasks already bound.
	 */
	@Override
	public final void setCallback(final TaskStepCallback taskListener) {
		this.taskListener = taskListener;
	}

	/**
	 * Nothing is unregistered or unbound here; receivers and bindings stay in the static fields.
	 */
	@Override
	public final void onStop() {
	}

	/**
	 * Handles this app's download lifecycle broadcasts and the relayed package-add event. For most
	 * actions the bound task is looked up by the intent's int id.
	 */
	static final class DownloadReceiver extends BroadcastReceiver {

		// keyed by the hash code of the task's entry item
		public Map bindData;
		/**
		 * The TaskDownload that created this receiver. Its handler and moneyManager are used, and
		 * its task is used only in the package-add branch.
		 */
		private TaskDownload owner;

		DownloadReceiver(final TaskDownload taskDownload) {
			this.bindData = new ConcurrentHashMap();
			this.owner = taskDownload;
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String tag = intent.getStringExtra("tag");
			final String action = intent.getAction();
			// This app's own events carry its package name as the tag. Any other tag is handled
			// only as the relayed package-add event, where the tag is the installed package.
			if (tag.equals(context.getPackageName())) {
				if ("do.task.refresh".equals(action)) {
					final int id = intent.getIntExtra("id", 0);
					final int progress = intent.getIntExtra("progress", 0);
					final StepCallbackHolder holder = (StepCallbackHolder) this.bindData.get(id);
					if (null != holder) {
						// Progress is stored on the task right away, on the broadcast thread; the
						// callback runs later on the main thread.
						holder.taskInfo.setProgress(progress);
						this.owner.handler.post(new ProgressUpdateRunnable(this, holder, progress));
					}
				} else if ("do.task.over".equals(action)) {
					final int id = intent.getIntExtra("id", 0);
					final boolean isOk = intent.getBooleanExtra("isOk", false);
					final StepCallbackHolder holder = (StepCallbackHolder) this.bindData.get(id);
					if (holder != null) {
						if (isOk) {
							// A successful download counts as parsed when the file is absent or
							// ApkUtil.isComplete accepts it. Otherwise a toast is posted and a
							// failure event is sent with OS release, market channel and device
							// model.
							final String downloadPath = ApkDownloader.getDownloadPath(context, holder.taskInfo.getDownloadUrl());
							if (!new File(downloadPath).exists() || ApkUtil.isComplete(context, downloadPath)) {
								MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_apk_parsing")), "success");
							} else {
								this.owner.handler.post(new ToastRunnable(this, context));
								MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_apk_parsing")), "fail");
								final String detail = "\u7cfb\u7edf\u7248\u672c\uff1a" + Build.VERSION.RELEASE + "\uff0c" + "\u6e20\u9053\uff1a" + SoftwareData.getMetaData("market", context) + "\uff0c" + "\u673a\u578b\uff1a" + Build.MODEL;
								MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_apk_parsing_fail_detail")), detail);
							}
							// Download-complete events are sent only while the package is not yet
							// installed.
							if (!ApkUtil.isInstall(context, holder.taskInfo.getPackageName())) {
								MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "download_over")), holder.taskInfo.getId());
								MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_download_over")), "\u81ea\u5bb6");
							}
						}
						// The result callback is posted for both success and failure.
						this.owner.handler.post(new ResultRunnable(this, isOk, holder));
					}
				} else if ("do.task.startactivity".equals(action)) {
					final int id = intent.getIntExtra("id", 0);
					final StepCallbackHolder holder = (StepCallbackHolder) this.bindData.get(id);
					if (holder != null) {
						// A launch continues the task through dispatchTask, and a type "10" task
						// also gets progress 1 under its id.
						this.owner.dispatchTask(holder.taskInfo, holder.listener, context);
						if (holder.taskInfo.getType().equals("10")) {
							context.getSharedPreferences("spf_task_progress", Context.MODE_PRIVATE).edit().putInt(holder.taskInfo.getId(), 1).commit();
						}
						final String name = holder.taskInfo.getName();
						final SharedPreferences sharedPreferences = context.getSharedPreferences("self_install_app", Context.MODE_PRIVATE);
						// The self_install_app entry, keyed by task name, makes saving, analytics
						// and reward registration happen once per name, even if the app is
						// launched again.
						if (!sharedPreferences.contains(name)) {
							sharedPreferences.edit().putString(name, "installed").commit();
							MoneyUtil.saveTask(context, holder.taskInfo);
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "activite_self_software")), name);
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh")), holder.taskInfo.getId());
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_jh")), "\u81ea\u5bb6");
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh_name")), holder.taskInfo.getName());
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_jh")), holder.taskInfo.getName());
							try {
								this.owner.moneyManager.register(holder.taskInfo, new NoopRewardCallback(this));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// The binding is removed after a launch event whether or not it was found, so
					// later events with this id are ignored.
					this.bindData.remove(id);
				} else if ("do.task.start".equals(action)) {
					final StepCallbackHolder holder = (StepCallbackHolder) this.bindData.get(intent.getIntExtra("id", 0));
					if (holder != null) {
						// Every bound task gets state -2 when its download starts.
						holder.taskInfo.setState(-2);
						if (!ApkUtil.isInstall(context, holder.taskInfo.getPackageName())) {
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "download_start")), holder.taskInfo.getId());
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_download_start")), "\u81ea\u5bb6");
						}
						final String name = holder.taskInfo.getName();
						// Until the task's name is recorded as installed, task.toString() is
						// written to a file named after its package in the download directory. An
						// existing file is left as it is.
						if (!context.getSharedPreferences("self_install_app", Context.MODE_PRIVATE).contains(name)) {
							final TaskStep task = holder.taskInfo;
							final File downloadDir = MoneyUtil.getDownloadDir(context);
							final File file = new File(downloadDir, task.getPackageName());
							if (!file.exists()) {
								try {
									MoneyUtil.writeFile(task.toString(), file, false);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				} else if ("do.task.install".equals(action)) {
					final int id = intent.getIntExtra("id", 0);
					final StepCallbackHolder holder = (StepCallbackHolder) this.bindData.get(id);
					if (null != holder) {
						// After install, the package is recorded and the APK at the path derived
						// from the download URL is deleted. The binding stays so the launch event
						// can still find it.
						ThirdInstallRecords.markInstalled(context, holder.taskInfo.getPackageName());
						final String downloadPath = ApkDownloader.getDownloadPath(context, holder.taskInfo.getDownloadUrl());
						new File(downloadPath).delete();
					}
				}
			} else if ("do.task.package.add".equals(action) && this.owner.task.getPackageName().equals(tag)) {
				// Only a market-page task continues here: its platform config must contain
				// "platform" and its progress must be 1. The binding is looked up by the hash of
				// the owner's current task entry item, not by an id extra.
				if (this.owner.task.getPlatformConfig() != null && this.owner.task.getPlatformConfig().contains("platform") && context.getSharedPreferences("spf_task_progress", Context.MODE_PRIVATE).getInt(this.owner.task.getId(), -1) == 1) {
					final StepCallbackHolder holder = (StepCallbackHolder) this.bindData.get(this.owner.task.getEntryItem().hashCode());
					if (null != holder) {
						this.owner.dispatchTask(this.owner.task, holder.listener, context);
						final String name = holder.taskInfo.getName();
						final SharedPreferences sharedPreferences = context.getSharedPreferences("self_install_app", Context.MODE_PRIVATE);
						// This is the same once-per-name bookkeeping as the launch branch, but id
						// and name events carry a "_sc" suffix and a second platform event is
						// sent.
						if (!sharedPreferences.contains(name)) {
							sharedPreferences.edit().putString(name, "installed").commit();
							MoneyUtil.saveTask(context, holder.taskInfo);
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "activite_self_software")), name);
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh")), holder.taskInfo.getId() + "_sc");
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_jh")), "\u81ea\u5bb6");
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_jh")), "\u81ea\u5bb6_\u5e02\u573a");
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh_name")), holder.taskInfo.getName());
							MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "home_jh")), holder.taskInfo.getName() + "_sc");
							try {
								this.owner.moneyManager.register(holder.taskInfo, new NoopRewardCallback(this));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		/**
		 * A new binding replaces any earlier one with the same entry item hash; the task's entry
		 * item must be non-null.
		 */
		public void setData(final TaskStep taskInfo, final TaskStepCallback callback) {
			this.bindData.put(taskInfo.getEntryItem().hashCode(), new StepCallbackHolder(callback, taskInfo));
		}
	}

	/**
	 * Receives system PACKAGE_ADDED broadcasts, relays each one as do.task.package.add to
	 * DownloadReceiver, and continues any task bound to the added package.
	 */
	static final class ThirdPartyDownloadReceiver extends BroadcastReceiver {

		// keyed by "package:" + package name, as in the PACKAGE_ADDED data string
		public Map bindData;
		private TaskDownload owner;

		ThirdPartyDownloadReceiver(final TaskDownload taskDownload) {
			this.bindData = new ConcurrentHashMap();
			this.owner = taskDownload;
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			// For an install of com.x.y, getDataString gives "package:com.x.y", which is the key
			// form setData builds.
			final String dataString = intent.getDataString();
			// DownloadReceiver learns of installs through "do.task.package.add" (tag = package).
			context.sendBroadcast(new Intent("do.task.package.add").setPackage(context.getPackageName()).putExtra("tag", intent.getData().getSchemeSpecificPart()));
			final StepCallbackHolder holder = (StepCallbackHolder) this.bindData.get(dataString);
			if (holder != null) {
				String channel = "";
				// The platform type picks a fixed channel label. For two types it also deletes the
				// downloaded APK from public Downloads, named by task name or by package name. Any
				// exception leaves the channel as set so far, which may be empty.
				try {
					final BaseTaskTuis taskType = holder.taskInfo.getTaskInfo().getPlatformType();
					if (taskType instanceof WanPuTaskType) {
						final File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), holder.taskInfo.getName() + ".apk");
						apk.delete();
						channel = "\u4e07\u666e";
					} else if (taskType instanceof DianLeTaskTuis) {
						final File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), holder.taskInfo.getPackageName() + ".apk");
						apk.delete();
						channel = "\u70b9\u4e50";
					} else if (taskType instanceof SanYouTaskType) {
						channel = "\u4e09\u6709";
					} else if (taskType instanceof DuoMengTaskType) {
						channel = "\u591a\u76df";
					} else if (taskType instanceof CpcTaskTuis) {
						channel = "\u6652\u94c2";
					}
				} catch (Exception ex) {
				}

				// A type "10" task gets progress 1 under its id, as in DownloadReceiver's launch
				// branch.
				if (holder.taskInfo.getType().equals("10")) {
					context.getSharedPreferences("spf_task_progress", Context.MODE_PRIVATE).edit().putInt(holder.taskInfo.getId(), 1).commit();
				}
				// ReportStore is keyed by channel plus package, so these analytics are sent at
				// most once per pair.
				if (!ReportStore.isReported(context, channel + holder.taskInfo.getPackageName())) {
					ReportStore.markReported(context, channel + holder.taskInfo.getPackageName());
					MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_download_over")), channel);
					MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "platform_jh")), channel);
					if (channel.equals("\u4e07\u666e")) {
						MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "wp_jh")), holder.taskInfo.getName());
					}
					MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "download_over")), holder.taskInfo.getId());
					MobclickAgent.onEvent(context, context.getString(com.fentalix.tool.R.string(context, "jh_name")), holder.taskInfo.getName());
				}
				this.owner.dispatchTask(holder.taskInfo, holder.listener, context);
			}
			// The binding is dropped after any install of that package, so a reinstall does not
			// continue the task again unless setData runs again.
			this.bindData.remove(dataString);
		}

		/**
		 * Drops a binding before any install is seen, using the same key form as setData.
		 */
		public void removeData(final TaskStep taskStep) {
			this.bindData.remove("package:" + taskStep.getPackageName());
		}

		/**
		 * A newer binding for the same package replaces the older one.
		 */
		public void setData(final TaskStep taskInfo, final TaskStepCallback callback) {
			this.bindData.put("package:" + taskInfo.getPackageName(), new StepCallbackHolder(callback, taskInfo));
		}
	}
}
