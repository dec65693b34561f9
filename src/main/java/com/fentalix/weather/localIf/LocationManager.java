/*
 * Bundles the city database, the stored location and the location engine behind one object. When
 * the engine reports a changed location, it broadcasts "module_location_changed" and asks the
 * weather listener to refresh, passing the listener to itself.
 */
package com.fentalix.weather.localIf;

import android.content.Context;
import android.content.Intent;

import com.fentalix.setting.addcity.HotCityPos;

import java.util.List;

/**
 * 
 * 
 * 位置管理类
 */

public class LocationManager {

	private LocationEngine mLocationEngine;
	private LocationMemory mLocationMemory;
	private DataBaseQuery mDataBaseQuery;
	private Context mContext;
	private WeatherListener mWeatherListener;

	public LocationManager(Context context) {
		mContext = context;
		
		mDataBaseQuery = new DataBaseQuery(mContext, "city.db");
        mLocationMemory = new LocationMemory(context);
        mLocationEngine = new LocationEngine(context);
        // Only a true result acts. setWeatherListener must be called first, or the refresh call
        // throws inside the engine's callback after the broadcast has already gone out.
        mLocationEngine.setLocationListener(new LocationEngine.LocationListener() {          
			@Override
			public void onRefreshLocation(boolean bValid) {
				if(bValid) {
					Intent intent = new Intent("module_location_changed");
			        context.sendBroadcast(intent);
			        mWeatherListener.onRefreshWeather(mWeatherListener);
				}
			}
        });
	}
	
	/**
	 * Writes all four stored location keys, so the validate and current times are replaced by
	 * those of a new Location.
	 */
	public void saveLocation(String city, String cityCode) {
		Location location = new Location();
		location.setCity(city);
		location.setCityCode(cityCode);
		LocationMemory memory = getLocationMemory();
		memory.setMemory(location);
	}
	
	public LocationMemory getLocationMemory() {
		return mLocationMemory;
	}
	
	public Location getLocation() {
		return mLocationMemory.getMemory(mContext);
	}
	
	public List<HotCityPos> getHotCitys() {
		return mDataBaseQuery.getHotCitys();
	}
	
	public String getCityCodeByName(String name) {
		return mDataBaseQuery.getCityCodeByName(name);
	}

	public LocationEngine getLocationEngine() {
		return mLocationEngine;
	}

	public interface WeatherListener {
		public void onRefreshWeather(WeatherListener listener);
	}
	
	public void setWeatherListener(WeatherListener listener) {
		this.mWeatherListener = listener;
	}
}
