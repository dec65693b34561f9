/*
 * Looks a city name up in the bundled "city.db" through DataBaseQuery.
 */
package com.fentalix.weather.localIf;

import android.content.Context;

/**
 * City name to weather city code.
 */
public class LocationUtils {
	private Context context;

	public LocationUtils(Context context) {
		this.context = context;
	}

	/** Null when the city is not in city.db. */
	public String getCityCode(String cityName) {
		// A new DataBaseQuery is made for each call; the asset is copied only while the database
		// file is not yet present.
		return new DataBaseQuery(context, "city.db").getCityCodeByName(cityName);
	}
}
