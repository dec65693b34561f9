/*
 * Gets one position from AliLocationManager and turns the reported city name into a city code
 * through LocationUtils. It stores the result in LocationMemory and tells a single
 * LocationListener whether the city changed. The manager is configured once in the constructor.
 * Results arrive through MyLocListener, which compares the code stored before this result with the
 * new one.
 */
package com.fentalix.weather.localIf;

import android.content.Context;

import com.aliyun.map.location.AliLocation;
import com.aliyun.map.location.AliLocationManager;
import com.aliyun.map.location.IAliLocationListener;

/**
 * 
 * 定位引擎
 */

public class LocationEngine {
	private AliLocationManager	mLbsManager		= null;
	private Context				mContext;
	private MyLocListener		mLocListener	= new MyLocListener();
	private LocationListener	mLocationListener;

	/**
	 * @param context
	 */
	public LocationEngine(Context context) {
		mContext = context;
		init(context);
	}

	/**
	 * Called from the constructor, so the manager exists before any search. It uses the
	 * application context and is registered under the package name.
	 */
	protected void init(Context context) {
		mLbsManager = new AliLocationManager(context.getApplicationContext());
		mLbsManager.setNeedAddress(true);
		mLbsManager.register(context.getPackageName());
		mLbsManager.setOpenGPS(true);
		mLbsManager.setGPSWorkFreq(3 * 1000);
		mLbsManager.setTimeOut(18 * 1000L);
		mLbsManager.setCoorType("standard");
	}

	/**
	 * 地点搜索方式
	 * 
	 * @param context
	 */
	protected void searchPosition(Context context) {
		// A failure to start is only printed, and the location request below is still made.
		try {
			mLbsManager.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mLbsManager.getCurrentLocation(mLocListener);
	}

	/**
	 * One-time refresh location
	 * 
	 * @param context
	 */
	public void refreshDefine(Context context) {
		searchPosition(context);
	}

	/**
	 * Starts locating only when no city code is stored yet.
	 * 
	 * @param context
	 */
	public void startDefine(Context context) {
		// 在内存中查询城市地点
		LocationMemory locationMemory = new LocationMemory(context);
		Location location = locationMemory.getMemory(context);
		String cityCode = location.getCityCode();
		if (cityCode == null || cityCode.equals("")) {
			searchPosition(context);
		}
	}

	public interface LocationListener {
		public void onRefreshLocation(boolean bValid);
	}

	public void setLocationListener(LocationListener listener) {
		mLocationListener = listener;
	}

	/**
	 * 
	 * 自定义定位监听器类
	 * 
	 */
	class MyLocListener implements IAliLocationListener {
		@Override
		public void onReceive(AliLocation location) {
			try {
				// 从经纬度获取城市信息
				if (location != null) {
					String cityName = location.getCityInfo();
					String cityCode = null;
					String oldCityCode = null;
					// With no city name in the result, the code of the fixed default city literal
					// is used and oldCityCode stays null, so the listener is told the location
					// changed.
					if (cityName == null || cityName.equals("")) {
						LocationUtils locationUtils = new LocationUtils(
								mContext);
						cityCode = locationUtils.getCityCode("北京");
					}
					else {
						// 在内存中查询城市地点
						LocationMemory locationMemory = new LocationMemory(mContext);
						// Reads the stored code before the new one is written below, so the
						// comparison uses the previous result.
						Location location1 = locationMemory.getMemory(mContext);
						oldCityCode = location1.getCityCode();
						
						// 查询定位得城市代码
						LocationUtils locationUtils = new LocationUtils(mContext);
						cityCode = locationUtils.getCityCode(cityName);
					}
					
					// 停止定位
					mLbsManager.stop();
					// Keeps the located city, so startDefine does not search again.
					if (cityCode != null && !cityCode.equals("")) {
						Location located = new Location();
						located.setCity(cityName == null || cityName.equals("") ? "北京" : cityName);
						located.setCityCode(cityCode);
						new LocationMemory(mContext).setMemory(located);
					}
					
					// No previous code reports true. A previous code with no new code reports
					// nothing. Otherwise the result is true only when the codes differ: stored "A"
					// and new "B" give true, "A" and "A" give false.
					if (oldCityCode == null || oldCityCode.equals("")) {
						mLocationListener.onRefreshLocation(true);
					}
					else if(cityCode==null || cityCode.equals("")) {
						return ;
					}
					else {
						int b = oldCityCode.compareTo(cityCode);
						if (b == 0) {
							mLocationListener.onRefreshLocation(false);
						}
						else {
							mLocationListener.onRefreshLocation(true);
						}
					}
				}
			} catch (Exception e) {
				// Exceptions, including one from a listener that was never set, end the callback
				// without reporting.
				return;
			}
		}
	}
}
