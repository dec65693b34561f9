/*
 * Turns the lifecycle events of a MultiFunDownload into app-wide broadcasts, with one action per
 * event: start, refresh, over, install and startactivity. Each broadcast carries the app package
 * name as "tag" and the entry's hashCode as "id", so a receiver can filter by app and match events
 * to one entry. Pause sends nothing.
 */
package com.lf.mm.control.task;

import android.content.Context;
import android.content.Intent;

import com.lf.controler.tools.download.DownloadTask;
import com.lf.controler.tools.download.MultiFunDownload;
import com.fentalix.controler.tools.entry.item.EntryItem;

import java.io.InputStream;

final class TaskEventBroadcaster implements MultiFunDownload.MultiDownloadListener {
	private final EntryItem entry;
	private final Context context;

	TaskEventBroadcaster(TaskDownload download, Context context, EntryItem entry) {
		this.context = context;
		this.entry = entry;
	}

	@Override
	public final void onDownloadOver(int result, DownloadTask task, InputStream stream) {
		Intent intent = new Intent("do.task.over");
		intent.putExtra("tag", this.context.getPackageName());
		// The id is only as distinct and stable as EntryItem.hashCode, so two entries with equal
		// hash codes look the same to receivers.
		intent.putExtra("id", this.entry.hashCode());
		// Only result -3 counts as success, the same value ApkTaskLauncher sets as the status of
		// an already complete APK; any other result sends isOk false.
		intent.putExtra("isOk", result == -3);
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void onDownloadPause(DownloadTask task) {
	}

	@Override
	public final void onDownloadRefresh(DownloadTask task, int progress) {
		Intent intent = new Intent("do.task.refresh");
		intent.putExtra("tag", this.context.getPackageName());
		intent.putExtra("id", this.entry.hashCode());
		// Progress is passed through exactly as the download reports it.
		intent.putExtra("progress", progress);
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void onDownloadStart(DownloadTask task) {
		Intent intent = new Intent("do.task.start");
		intent.putExtra("tag", this.context.getPackageName());
		intent.putExtra("id", this.entry.hashCode());
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void onInstall(DownloadTask task) {
		Intent intent = new Intent("do.task.install");
		intent.putExtra("tag", this.context.getPackageName());
		intent.putExtra("id", this.entry.hashCode());
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void onStartActivity(DownloadTask task) {
		Intent intent = new Intent("do.task.startactivity");
		intent.putExtra("tag", this.context.getPackageName());
		intent.putExtra("id", this.entry.hashCode());
		this.context.sendBroadcast(intent);
	}
}
