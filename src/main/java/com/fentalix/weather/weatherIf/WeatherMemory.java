/*
 * Stores one Weather record in the "weather" shared preferences and reads it back. setMemory
 * writes each field as a string under a fixed key, and getMemory reads the same keys into a new
 * Weather. The stored city name comes from LocationMemory rather than from the Weather passed in.
 * Weather images are stored as indexes computed by WeatherUtils.
 */
package com.fentalix.weather.weatherIf;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.weather.localIf.LocationMemory;

/**
 * Weather memory backed by "SharedPreferences"
 * 
 */
public class WeatherMemory {
	// SharePreference instance
	private SharedPreferences mSp;

	private Context context;

	/**
	 * @param context
	 */
	protected WeatherMemory(Context context) {
		// Both fields use the application context, so every instance shares one preferences file
		// and holding the context keeps no Activity alive.
		mSp = context.getApplicationContext().getSharedPreferences("weather", Context.MODE_PRIVATE);
		this.context = context.getApplicationContext();
	}

	/**
	 * get weather memory
	 * 
	 * @param context
	 */
	protected Weather getMemory(Context context) {
		Weather weather = new Weather();
		try {
			weather.setCity(mSp.getString("City", null));
			weather.setCityCode(mSp.getString("CityCode", null));
			weather.setTempHigh(mSp.getString("TempHigh", null));
			weather.setTempLow(mSp.getString("TempLow", null));
			weather.setWeatherStr(mSp.getString("WeatherStr", null));
			weather.setDayWeatherImage(mSp.getString("DayWeatherImage", null));
			weather.setNightWeatherImage(mSp.getString("NightWeatherImage", null));
			weather.setPublishTime(mSp.getString("PublishTime", null));
			weather.setValidateTime(mSp.getString("ValidateTime", null));
			weather.setCurrentTime(mSp.getString("CurrentTime", null));
			weather.setTempNow(mSp.getString("TempNow", null));
			// Humidity and wind are kept under the short keys SD, WD and WS, which setMemory must
			// match.
			weather.setHumidity(mSp.getString("SD", null));
			weather.setWindDirection(mSp.getString("WD", null));
			weather.setWindSpeed(mSp.getString("WS", null));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// If the data is not complete, all returns null.
		if (!weather.isComplete()) {
			weather = null;
		}
		return weather;
	}

	/**
	 * Set weather memory
	 * 
	 * @param weather
	 */
	protected void setMemory(Weather weather) {
		LocationMemory locationMemory = new LocationMemory(context);
		SharedPreferences.Editor editor = mSp.edit();
		// The city is read from the location memory, so a later location change renames stored
		// weather only when it is saved again.
		editor.putString("City", locationMemory.getMemory(context).getCity());
		editor.putString("CityCode", weather.getCityCode());
		editor.putString("TempHigh", weather.getTempHigh());
		editor.putString("TempLow", weather.getTempLow());
		editor.putString("WeatherStr", weather.getWeatherStr());
		editor.putString("DayWeatherImage",
				WeatherUtils.getNumberWeatherImageIndex(weather.getDayWeatherImage()));
		editor.putString("NightWeatherImage",
				WeatherUtils.getNumberWeatherImageIndex(weather.getNightWeatherImage()));
		editor.putString("PublishTime", weather.getPublishTime());
		editor.putString("ValidateTime", weather.getValidateTime());
		editor.putString("CurrentTime", weather.getCurrentTime());
		editor.putString("TempNow", weather.getTempNow());
		editor.putString("SD", weather.getHumidity());
		editor.putString("WD", weather.getWindDirection());
		editor.putString("WS", weather.getWindSpeed());
		// commit writes synchronously, so a getMemory call right after it sees the new values.
		editor.commit();
	}

}
