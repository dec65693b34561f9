package com.lf.mm.control.address;

final class CityListFailure implements Runnable {
	private final CityListListener listener;

	CityListFailure(CityListLoader paramCityListLoader,
			CityListListener paramCityListListener) {
		listener = paramCityListListener;
	}

	public final void run() {
		listener.loadCityListsOver(null, null);
	}
}
