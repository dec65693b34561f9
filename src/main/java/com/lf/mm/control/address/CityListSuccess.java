package com.lf.mm.control.address;

import java.util.HashMap;

final class CityListSuccess implements Runnable {
	private final CityListListener listener;
	private final HashMap cities;
	private final HashMap areas;
	
	CityListSuccess(AddressManager paramAddressManager,
			CityListListener paramCityListListener, HashMap paramHashMap1,
			HashMap paramHashMap2) {
		listener = paramCityListListener;
		cities = paramHashMap1;
		areas = paramHashMap2;
	}

	
	public final void run() {
		listener.loadCityListsOver(cities, areas);
	}
}
