/*
 * Downloads current weather for one city code from a JSON web service, copies the fields into a
 * Weather object and saves it to WeatherMemory. execute saves only when the fetch succeeds, so a
 * failed download leaves the stored weather untouched.
 */
package com.fentalix.weather.weatherIf;

import android.content.Context;

import com.fentalix.weather.data.ConstWeather;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Get the weather, save the data class handle all Baidu network data
 */
public class FetchAndSaveWeather {

	private String cityCode = null;
	private Context mContext;
	private Weather weather = null;

	protected FetchAndSaveWeather(Context context, String mCityCode) {
		mContext = context;
		cityCode = mCityCode;
		weather = new Weather();
	}

	public void execute() {
		boolean bResult = false;
		bResult = fetchWeather();
		if (bResult) {
			WeatherMemory weatherMemory = new WeatherMemory(mContext);
			weatherMemory.setMemory(weather);
		}
	}

	// Get weather
	private boolean fetchWeather() {
		String uTemp = "http://apistore.baidu.com/microservice/weather?cityid=" + cityCode;
		WebAccessTools wat = new WebAccessTools(mContext);
		InputStream result = wat.getWebContent(uTemp);
		String line = "";
		String jsonResult = "";
		BufferedReader str = null;
		boolean bResult = false;
		try {
			if (result != null) {
				str = new BufferedReader(new InputStreamReader(result));
				// Lines are joined without separators, which JSON parsing tolerates.
				while ((line = str.readLine()) != null) {
					jsonResult += line;
				}
			} else {
				return bResult;
			}

			JSONObject reader = new JSONObject(jsonResult);
			// Any status other than "success" falls through and returns false. A missing errMsg
			// throws, and the catch also turns that into false.
			String dsTemp = reader.getString("errMsg");
			if ("success".equals(dsTemp)) {
				JSONObject ds = reader.getJSONObject("retData");
				String city = null;
				String citycode = null;
				String weatherStr = null;
				String temp = null;
				String l_temp = null;
				String h_temp = null;
				String wd = null;
				String ws = null;
				String date = null;
				// All fields are read before any setter runs. A single missing key therefore ends
				// in the catch with the Weather object unchanged and nothing saved.
				city = ds.getString("city");
				citycode = ds.getString("citycode");
				weatherStr = ds.getString("weather");
				temp = ds.getString("temp");
				l_temp = ds.getString("l_tmp");
				h_temp = ds.getString("h_tmp");
				wd = ds.getString("WD");
				ws = ds.getString("WS");
				date = ds.getString("date");
				weather.setCity(city);
				weather.setCityCode(citycode);
				weather.setWeatherStr(weatherStr);
				weather.setTempNow(temp);
				weather.setTempLow(l_temp);
				weather.setTempHigh(h_temp);
				weather.setWindDirection(wd);
				weather.setWindSpeed(ws);
				weather.setPublishTime(date);  
				weather.setCurrentTime(Long.toString(System.currentTimeMillis()));
				// The record stays valid for ConstWeather.MODULE_WEATHER_UPDATETIME milliseconds.
				// For example, with now at 1,000,000 and an update time of 600,000, it is valid
				// until 1,600,000, which compareWeatherTime checks against the clock.
				weather.setValidateTime(Long.toString(System.currentTimeMillis()
						+ ConstWeather.MODULE_WEATHER_UPDATETIME));
				bResult = true;
				return bResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bResult;
	}

}
