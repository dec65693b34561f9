/*
 * Weather timing constant: 2 hours is 7,200,000 ms, the repeat period of DefineBroadcast.
 */
package com.fentalix.weather.data;

public final class ConstWeather {
	/** How long a fetched weather stays fresh: 2 hours. */
	public static final long MODULE_WEATHER_UPDATETIME = 2 * 60 * 60 * 1000L;
}
