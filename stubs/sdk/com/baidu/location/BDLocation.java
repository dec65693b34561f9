// Stand-in for the Baidu location SDK: a location fix, the place given in the stub.location.*
// settings (see sdkstub.StubSdk), taken when it is made.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;

import sdkstub.StubSdk;

public class BDLocation {
	/**
	 * The time is fixed when the object is made, while the coordinate and place getters re-read
	 * the stub.location settings on every call.
	 */
	private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	public String getTime() {
		return time;
	}

	public double getLatitude() {
		return StubSdk.latitude();
	}

	public double getLongitude() {
		return StubSdk.longitude();
	}

	public float getRadius() {
		return 30f;
	}

	public String getAddrStr() {
		return StubSdk.province() + StubSdk.city() + StubSdk.district();
	}

	public String getProvince() {
		return StubSdk.province();
	}

	public String getCity() {
		return StubSdk.city();
	}

	public String getDistrict() {
		return StubSdk.district();
	}
}
