/*
 * Queues location-dependent requests until a fix arrives. Every start() call schedules a sweeper 6
 * s later, but the locating flag allows only one location thread at a time. The fix is posted back
 * to the main thread, where onLocation stores it and expires every waiting task at once. The task
 * list has its own lock because addTask and removeTask run outside the queue's monitor.
 */
package com.lf.mm.control.friendincome;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests that wait for the device's location. start() asks for a fix; when it comes the waiting
 * requests run, and ExpiredTaskSweeper runs those that waited over 5.5 s without it.
 */
public final class TaskQueue {

	private static TaskQueue instance;
	final List<PendingTask> tasks = new ArrayList<PendingTask>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile LocationInfo current;
	private boolean locating;

	private TaskQueue() {
	}

	public static synchronized TaskQueue getInstance(Context context) {
		if (instance == null) instance = new TaskQueue();
		return instance;
	}

	/** 最近的位置, 尚未定位时为 null */
	public LocationInfo getCurrent() {
		return current;
	}

	public void addTask(PendingTask task) {
		synchronized (tasks) {
			tasks.add(task);
		}
	}

	void removeTask(PendingTask task) {
		synchronized (tasks) {
			tasks.remove(task);
		}
	}

	public synchronized void start() {
		handler.postDelayed(new ExpiredTaskSweeper(this), 6000L);
		if (locating) return;
		locating = true;
		new Thread("task-queue-location") {
			@Override
			public void run() {
				// the location SDK's fix (its stand-in reports the configured place)
				final BDLocation fix = new BDLocation();
				handler.post(new Runnable() {
					@Override
					public void run() {
						onLocation(fix);
					}
				});
			}
		}.start();
	}

	private void onLocation(BDLocation fix) {
		current = new LocationInfo(this, fix);
		List<PendingTask> waiting;
		synchronized (tasks) {
			// The list is copied and cleared under the lock and expired outside it, so a task
			// added while others are expiring waits for the next fix.
			waiting = new ArrayList<PendingTask>(tasks);
			tasks.clear();
		}
		locating = false;
		for (PendingTask task : waiting) {
			task.expire();
		}
	}
}
