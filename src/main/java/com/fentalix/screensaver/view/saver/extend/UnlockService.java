/*
 * Service that listens for the "screen_unlock" action through an UnlockReceiver and returns an
 * UnlockBinder from onBind. Both objects are created with this service, so the receiver can use
 * the service's context to read MoneyUtil data and start activities.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * 监听解锁广播的服务
 * 
 * */
public class UnlockService extends Service {

	private IBinder binder = new UnlockBinder(this);

	private BroadcastReceiver unlockReceiver = new UnlockReceiver(this);

	private boolean listening;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(unlockReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Listening starts on the first start command, not on create or bind. onDestroy removes
		// the registration.
		IntentFilter filter = new IntentFilter();
		filter.addAction("screen_unlock"); // 解锁广播过滤器
		// The listening flag stops repeated start commands from registering the same receiver a
		// second time.
		if (!listening) {
			registerReceiver(unlockReceiver, filter);
			listening = true;
		}
		// Returns the default start mode of Service.
		return super.onStartCommand(intent, flags, startId);
	}
}
