/*
 * Carries the parsed province and district maps to the listener; it is posted to the main handler
 * so loadCityListsOver runs on the UI thread.
 */
package com.lf.mm.control.address;

import java.util.HashMap;

final class CityListSuccess implements Runnable {
	private final CityListListener listener;
	private final HashMap cities;
	private final HashMap areas;
	
	CityListSuccess(AddressManager addressManager,
			CityListListener listener, HashMap cities,
			HashMap areas) {
		this.listener = listener;
		this.cities = cities;
		this.areas = areas;
	}

	
	public final void run() {
		listener.loadCityListsOver(cities, areas);
	}
}
