/*
 * Decides whether stored weather is still usable, and when it is not, fetches fresh data on a
 * background thread for the city code kept in LocationMemory. Freshness is the stored ValidateTime
 * compared with the clock. A static lock shared by all instances serializes fetches. Each finished
 * attempt broadcasts "show_weather_action_on" so screens reload from WeatherMemory.
 */
package com.fentalix.weather.weatherIf;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.extend.ConnectionCheck;
import com.fentalix.weather.localIf.DataBaseQuery;
import com.fentalix.weather.localIf.LocationMemory;
import com.fentalix.weather.utils.DefineBroadcast;

/**
 * 
 * 
 * weather manager controller processing system
 */

public class WeatherManager {
	private WeatherMemory mWeatherMemory;
	private Context mContext;
	private String mCityCode;
	private DefineBroadcast mDefineBroadcast;

	public WeatherManager(Context context) {
		mDefineBroadcast = new DefineBroadcast(context);
		mWeatherMemory = new WeatherMemory(context);
		mContext = context;
	}

	public Weather getWeather(Context context) {
		// The fetch runs asynchronously, so this call still returns the old stored weather, or
		// null. New data arrives with the broadcast.
		if (!compareWeatherTime()) {
			// The city code comes from the location memory: there is no stored weather before the
			// first fetch.
			String cityCode = new LocationMemory(context).getMemory(context).getCityCode();
			if (cityCode != null) {
				nextJsonParer(cityCode);
			}
		}

		Weather weather = mWeatherMemory.getMemory(context);
		if (weather != null) {
			if ("暂无实况".equals(weather.getTempNow())) {
				// Two trailing characters are stripped from each limit and the mean is truncated.
				// For example, "28°C" and "19°C" give (28 + 19) / 2 = 23.5, stored as "23". A
				// value that does not parse throws to the caller.
				float maxTemp = Float.parseFloat(weather.getTempHigh().substring(
						0, weather.getTempHigh().length() - 2));
				float minTemp = Float.parseFloat(weather.getTempLow().substring(
						0, weather.getTempLow().length() - 2));
				int trueTemp = (int) ((maxTemp + minTemp) / 2);
				weather.setTempNow(String.valueOf(trueTemp));
			}
		}
		return weather;
	}
	
	

	/**
	 * Stores a new Weather, replacing every weather key. The city is still taken from the location
	 * memory.
	 */
	public void saveWeather() {
		Weather weather = new Weather();
		mWeatherMemory.setMemory(weather);
	}

	public void defineBroadcastStart() {
		mDefineBroadcast.sendDefineWeatherBroadcast();
	}

	public void defineBroadcastStop() {
		mDefineBroadcast.setCancel();
	}

	/**
	 * Compare the current time about time mark is valid time
	 * 
	 */
	public boolean compareWeatherTime() {
		String tmpvalidateTime = null;
		boolean bRes = false;

		WeatherMemory weatherMemory = new WeatherMemory(mContext);
		Weather saved = weatherMemory.getMemory(mContext);
		// The result is true only when a complete record exists and its ValidateTime lies after
		// now. A non-numeric value throws NumberFormatException.
		tmpvalidateTime = saved == null ? null : saved.getValidateTime();
		if (tmpvalidateTime != null) {
			long currentSeconds = System.currentTimeMillis();
			long validateSeconds = Long.parseLong(tmpvalidateTime);

			if (validateSeconds > currentSeconds) {
				bRes = true;
			}
		}

		return bRes;
	}
	
	public void nextJsonParer(String cityCode) {
		// The worker reads mCityCode when it runs, so the field, not the argument, decides which
		// city is fetched.
		mCityCode = cityCode;
		MyThreadPosition myThread = new MyThreadPosition();
		new Thread(myThread).start();
	}
	
	public void showSaveWeather() {  
        if (compareWeatherTime()) { 
    	    Intent intent = new Intent("show_weather_action_on");   
            mContext.sendBroadcast(intent);
        } else {
            String cityCode = new LocationMemory(mContext).getMemory(mContext).getCityCode();
            nextJsonParer(cityCode);
        }
	}

	/**
	 * synchronization lock
	 * 
	 * define second thread
	 * 
	 */
	private static Object mutex = new Object();

	class MyThreadPosition implements Runnable {
		public void run() {
			synchronized (mutex) {
				boolean bCheck = false;
				DataBaseQuery dataBaseQuery = new DataBaseQuery(mContext, "city.db");
				bCheck = dataBaseQuery.isExistByPosID(mCityCode);
				// A code absent from the city database, or no network, skips the fetch, yet the
				// broadcast below is still sent.
				if (bCheck) {
					bCheck = ConnectionCheck.checkNet(mContext);
					if (bCheck) {
						FetchAndSaveWeather fetchAndSaveWeather = new FetchAndSaveWeather(mContext, mCityCode);
				        fetchAndSaveWeather.execute();
					}
				}
				
				Intent intent = new Intent("show_weather_action_on");   
		        mContext.sendBroadcast(intent);
			}
		}
	}

}
