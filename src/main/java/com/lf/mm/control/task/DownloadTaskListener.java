/*
 * Listens to MultiFunDownload for one task step and passes progress to the step's callback, held
 * in ApkTaskLauncher's taskMap by step id. When the download is over, the entry is removed, a
 * platform analytics event is logged and the step is marked -3; no completion callback is called
 * here. Start, pause, install and activity events are ignored.
 */
package com.lf.mm.control.task;

import android.content.Context;

import com.lf.controler.tools.download.DownloadTask;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.task.model.TaskStep;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

final class DownloadTaskListener implements MultiFunDownload.MultiDownloadListener {
	
	/**
	 * 注册类
	 */
	private ApkTaskLauncher registry;
	/**
	 * 任务步骤
	 */
	private final TaskStep task;
	/**
	 * 上下文
	 */
	private final Context context;
	
	DownloadTaskListener(ApkTaskLauncher o, TaskStep taskStep, Context c) {
		this.registry = o;
		this.task = taskStep;
		this.context = c;
	}
	
	public void onDownloadStart(DownloadTask apk) {
		;
	}

	public void onDownloadRefresh(DownloadTask apk, int count) {
		// The callback is called directly rather than posted to a handler, so it runs on whatever
		// thread the download library uses for refresh events.
		StepCallbackHolder entry = (StepCallbackHolder) registry.taskMap.get(task.getId());
		if (entry != null) {
			if(entry.listener!=null){
				entry.listener.onProgress(entry.taskInfo, count);
			}
		}
	}

	public void onDownloadOver(int bak, DownloadTask apk, InputStream bis) {
		// After removal, later refresh events for this step find no entry and are dropped.
		final StepCallbackHolder entry = (StepCallbackHolder) registry.taskMap.remove(task.getId());
		if (entry != null) {
			if (entry.taskInfo != null) {
				MobclickAgent.onEvent(context, context.getString(R.string(context, "platform_download_over")), "晒钂");
				entry.taskInfo.setState(-3);
			}
		}
	}

	public void onDownloadPause(DownloadTask apk) {
		;
	}

	public void onInstall(DownloadTask apk) {
		;
	}

	public void onStartActivity(DownloadTask apk) {
		;
	}
}
