package com.lafeng.remind.message.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.screensaver.controler.tools.download.DownloadManager;
import com.fentalix.screensaver.controler.tools.download.StreamCallback;
import com.lf.controler.tools.StringUtil;
import com.lf.controler.tools.download.DownloadTask;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Holds the pushed entries the remind views show: one for the pulsing icon, one for the special
 * strip. Made, it asks the server for a pushed entry (http://server.example/push/getPushMsg.json),
 * fetches its image, and announces it with the broadcast "com.lf.remind.push.msg".
 */
public class PushMessageManager {
	public static final String ACTION_PUSH_MSG = "com.lf.remind.push.msg";
	public static Entry msgRemindEntry;
	public static Entry specialToolEntry;

	private Context context;
	private final Handler main = new Handler(Looper.getMainLooper());

	public PushMessageManager(Context context) {
		this.context = context.getApplicationContext();
		DownloadTask task = new DownloadTask();
		task.mIsSimple = true;
		task.mUrl = "http://server.example/push/getPushMsg.json";
		task.mTag = new StreamCallback() {
			public void onResult(InputStream stream, String status) {
				try {
					JSONObject data = stream == null ? null : new JSONObject(StringUtil.from(stream)).optJSONObject("data");
					if (data != null) {
						loadImage(new Entry(PushMessageManager.this.context, data), data.optString("image"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		DownloadManager.getInstance(context).startDownload(context, task);
	}

	/** Saves an http image where Entry.getRealImage reads it, then pushes the entry. */
	private void loadImage(final Entry entry, String image) {
		final Runnable push = new Runnable() {
			public void run() {
				push(entry);
			}
		};
		if (!image.startsWith("http") || new File(Entry.getImagePath(context, image)).exists()) {
			main.post(push);
			return;
		}
		DownloadTask task = new DownloadTask();
		task.mIsSimple = true;
		task.mUrl = image;
		task.mPath = Entry.getImagePath(context, image);
		task.mTag = new StreamCallback() {
			public void onResult(InputStream stream, String status) {
				main.post(push);
			}
		};
		DownloadManager.getInstance(context).startDownload(context, task);
	}

	/** Publishes a pushed entry to both remind views. */
	private void push(Entry entry) {
		msgRemindEntry = entry;
		specialToolEntry = entry;
		context.sendBroadcast(new Intent(ACTION_PUSH_MSG));
	}
}
