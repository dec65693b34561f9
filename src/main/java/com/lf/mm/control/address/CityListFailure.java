/*
 * Reports a city-list read failure to the listener as null for both maps, on the handler's thread.
 */
package com.lf.mm.control.address;

final class CityListFailure implements Runnable {
	private final CityListListener listener;

	CityListFailure(CityListLoader cityListLoader,
			CityListListener listener) {
		this.listener = listener;
	}

	public final void run() {
		listener.loadCityListsOver(null, null);
	}
}
