package com.lf.controler.tools.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.lf.controler.tools.ApkUtil;

import java.io.File;
import java.io.InputStream;

/**
 * Downloads an APK to its file with progress (optionally in a notification), then opens the
 * installer and reports to its listener when the package is installed and when its app is launched.
 */
public class MultiFunDownload {

	public interface MultiDownloadListener extends DownloadListener {

		void onInstall(DownloadTask task);

		void onStartActivity(DownloadTask task);
	}

	private final Context context;
	private final DownloadTask task = new DownloadTask();
	private boolean showNotification = true;
	private String packageName;
	private MultiDownloadListener listener;

	protected MultiFunDownload(Context context, String url) {
		this.context = context == null ? null : context.getApplicationContext();
		task.mId = url;
		task.mTag = url;
		task.mUrl = url;
	}

	/** The APK's full path. */
	public void setDownloadFileName(String path) {
		task.mPath = path;
	}

	public void setShowNotification(boolean show) {
		this.showNotification = show;
	}

	/** The package the APK installs; read from the APK when not given. */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setDownloadListener(MultiDownloadListener listener) {
		this.listener = listener;
	}

	public void start() {
		DownloadCenter.getInstance(context).start(task, new DownloadListener() {
			@Override
			public void onDownloadStart(DownloadTask t) {
				notification(0, null);
				if (listener != null)
					listener.onDownloadStart(t);
			}

			@Override
			public void onDownloadRefresh(DownloadTask t, int progress) {
				notification(progress, null);
				if (listener != null)
					listener.onDownloadRefresh(t, progress);
			}

			@Override
			public void onDownloadPause(DownloadTask t) {
				if (listener != null)
					listener.onDownloadPause(t);
			}

			@Override
			public void onDownloadOver(int code, DownloadTask t, InputStream stream) {
				notification(100, code == -3 ? "下载完成" : code == -7 ? "" : "下载失败");
				if (listener != null)
					listener.onDownloadOver(code, t, stream);
				if (code == -3)
					install();
			}
		});
	}

	public void cancel() {
		DownloadCenter.getInstance(context).cancel(task);
	}

	/** Opens the installer, then waits for the package to be added and launches it. */
	private void install() {
		if (packageName == null) {
			try {
				PackageInfo info = context.getPackageManager().getPackageArchiveInfo(task.mPath, 0);
				packageName = info == null ? null : info.packageName;
			} catch (RuntimeException e) {
				// not a parsable APK: no install to wait for
			}
		}
		if (packageName != null) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					if (!("package:" + packageName).equals(intent.getDataString()))
						return;
					context.unregisterReceiver(this);
					if (listener != null)
						listener.onInstall(task);
					Intent launch = ApkUtil.getLaunchIntent(context, packageName);
					if (launch != null) {
						launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(launch);
						if (listener != null)
							listener.onStartActivity(task);
					}
				}
			};
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			else
				context.registerReceiver(receiver, filter);
		}
		ApkUtil.install(context, task.mPath);
	}

	/** Progress, or the end with its text; an empty text removes the notification. */
	private void notification(int progress, String endText) {
		if (!showNotification)
			return;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int id = String.valueOf(task.mUrl).hashCode();
		if ("".equals(endText)) {
			nm.cancel(id);
			return;
		}
		Notification.Builder b;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
			b = new Notification.Builder(context, "download");
		} else {
			b = new Notification.Builder(context);
		}
		b.setContentTitle(new File(String.valueOf(task.mPath)).getName());
		if (endText == null) {
			b.setSmallIcon(android.R.drawable.stat_sys_download).setProgress(100, progress, false)
					.setOngoing(true).setContentText(progress + "%");
		} else {
			b.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText(endText).setAutoCancel(true);
		}
		nm.notify(id, b.build());
	}
}
