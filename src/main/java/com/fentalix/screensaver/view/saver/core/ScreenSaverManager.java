/*
 * A singleton on the application context whose start wires up the saver once: it registers for
 * screen-off, starts UnlockService, requests ad "1077" and starts locating the city. started is
 * never reset, so later calls return at once and the receiver stays registered for the life of the
 * process.
 */
package com.fentalix.screensaver.view.saver.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.controler.tools.entry.ads.AdCallback;
import com.fentalix.controler.tools.entry.ads.AdInfo;
import com.fentalix.controler.tools.entry.ads.AdManager;
import com.fentalix.screensaver.view.saver.extend.UnlockService;
import com.fentalix.weather.localIf.LocationManager;
import com.fentalix.weather.weatherIf.WeatherManager;

/**
 * Runs the lock-screen saver: when the screen turns off it opens the saver activity; it also
 * starts the unlock service (with the unlock ad "1077" fetched for it) and locates the city for
 * the saver's weather.
 */
public final class ScreenSaverManager {

	public static final String SAVER_ACTIVITY = "com.lf.mm.activity.content.MMScreenSaverActivity";

	private static ScreenSaverManager instance;

	private Context appContext;
	private boolean started;

	private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The activity is named by its class string and started from the application context,
			// which requires FLAG_ACTIVITY_NEW_TASK.
			Intent saver = new Intent();
			saver.setClassName(appContext, SAVER_ACTIVITY);
			saver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(saver);
		}
	};

	private ScreenSaverManager(Context context) {
		appContext = context.getApplicationContext();
	}

	public static ScreenSaverManager getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenSaverManager(context);
		}
		return instance;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		// ACTION_SCREEN_OFF reaches only receivers registered in code, not ones declared in the
		// manifest, so this registration is what opens the saver.
		appContext.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		appContext.startService(new Intent(appContext, UnlockService.class));
		new AdManager(appContext).requestAd("1077", new AdCallback() {
			@Override
			public void onResult(AdInfo adInfo, AdManager adManager) {
			}
		});

		final WeatherManager weatherManager = new WeatherManager(appContext);
		final LocationManager locationManager = new LocationManager(appContext);
		// The listener is set before startDefine, so a city found while locating already triggers
		// a weather fetch.
		locationManager.setWeatherListener(new LocationManager.WeatherListener() {
			@Override
			public void onRefreshWeather(LocationManager.WeatherListener listener) {
				// A new city: fetch its weather even when the stored one is still fresh.
				weatherManager.nextJsonParer(locationManager.getLocation().getCityCode());
			}
		});
		locationManager.getLocationEngine().startDefine(appContext);
		weatherManager.showSaveWeather();
	}
}
