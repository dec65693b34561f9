/*
 * Either submits the step at once when it has no need time, or registers a receiver that counts
 * this page's heartbeat broadcasts and, when the page reports it was left, compares the count with
 * the need time. In both cases it then opens WebTaskActivity with the step URL. Results go through
 * MoneyManager callbacks or a message posted to the main handler. onStop does nothing, so the
 * receiver is removed only when the leave broadcast arrives.
 */
package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.activity.content.WebTaskActivity;
import com.lf.mm.control.money.MoneyManager;

/**
 * Web step (type 60): shows the step's page in WebTaskActivity, which broadcasts once a second
 * while open and once when left. A step without a need time is done by opening the page; otherwise
 * the page must have stayed open that long.
 */
public final class TaskWeb extends AbstractTask {
	TaskStepCallback listener;
	Handler mainHandler = new Handler(Looper.getMainLooper());
	String message;
	private int seconds;

	public TaskWeb(Context context) {
		super(context);
	}

	@Override
	public final void onStart(Context ctx) {
		final String url = task.getDownloadUrl();
		// A need time of 0 covers both an explicit 0 and a step whose JSON and entry give none.
		// The page is still opened below even though the submit has already been sent.
		if (task.getNeedTime() == 0) {
			MoneyManager.getInstance(context).submitTask(task, new WebOpenCallback(this));
		} else {
			// Reset so that a second start of the same object counts from zero.
			seconds = 0;
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					// Broadcasts for other pages are ignored by matching their ID extra with this
					// step's URL; a null URL ignores everything.
					if (url == null || !url.equals(intent.getStringExtra(WebTaskActivity.ID))) {
						return;
					}
					if (WebTaskActivity.BROADCAST_ACTIVITY.equals(intent.getAction())) {
						seconds++;
						return;
					}
					// Any action other than the heartbeat is the leave broadcast. Unregistering
					// here makes sure a single page visit is judged only once.
					c.getApplicationContext().unregisterReceiver(this);
					onPageLeft();
				}
			};
			IntentFilter filter = new IntentFilter(WebTaskActivity.BROADCAST_ACTIVITY);
			filter.addAction(WebTaskActivity.BROADCAST_FINISHED);
			// Android 13 and later require the export flag at registration; not exported keeps the
			// broadcasts within the app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.getApplicationContext().registerReceiver(receiver, filter);
			}
		}
		Intent intent = new Intent(context, WebTaskActivity.class).putExtra("showUri", url);
		context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private void onPageLeft() {
		// Need time is in ms and each tick is one second. For example, a need of 30000 passes with
		// 30 ticks, while 29 ticks posts the 需要浏览满 message instead.
		if (seconds * 1000L >= task.getNeedTime()) {
			MoneyManager.getInstance(context).submitTask(task, new WebTaskCallback(this));
		} else if (listener != null) {
			message = "需要浏览满" + formatElapsed(task.getNeedTime()) + "才能完成任务";
			mainHandler.post(new NotifyWebTask(this));
		}
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void setCallback(TaskStepCallback cb) {
		listener = cb;
	}
}
