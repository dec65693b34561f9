/*
 * A Location holding only a city name and code, one per hot-city row.
 */
package com.fentalix.setting.addcity;

import com.fentalix.weather.localIf.Location;

/**
 * A hot city the user may pick.
 */
public class HotCityPos extends Location {

	public HotCityPos(String city, String cityCode) {
		setCity(city);
		setCityCode(cityCode);
	}
}
