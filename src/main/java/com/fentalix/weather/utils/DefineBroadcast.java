/*
 * Schedules itself on the main looper. sendDefineWeatherBroadcast sets up a first run after the
 * interval, and each run asks WeatherManager to show the saved weather and then posts itself
 * again.
 */
package com.fentalix.weather.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.weather.data.ConstWeather;
import com.fentalix.weather.weatherIf.WeatherManager;

/**
 * Periodic weather refresh: every MODULE_WEATHER_UPDATETIME the stored weather is refreshed and
 * "show_weather_action_on" is sent, until setCancel.
 */
public class DefineBroadcast implements Runnable {
	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());

	public DefineBroadcast(Context context) {
		this.context = context.getApplicationContext();
	}

	public void sendDefineWeatherBroadcast() {
		// Removing first means repeated calls restart the countdown instead of stacking runs.
		handler.removeCallbacks(this);
		handler.postDelayed(this, ConstWeather.MODULE_WEATHER_UPDATETIME);
	}

	public void setCancel() {
		// Cancels the pending run, whether it is the first or a later one, since all of them use
		// this same Runnable.
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		new WeatherManager(context).showSaveWeather();
		// Rescheduling here keeps the cycle going until setCancel removes it.
		handler.postDelayed(this, ConstWeather.MODULE_WEATHER_UPDATETIME);
	}
}
