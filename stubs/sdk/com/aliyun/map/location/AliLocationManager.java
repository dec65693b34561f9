// Stand-in for the Aliyun location SDK: answers each request with the place given in the
// stub.location.* settings (see sdkstub.StubSdk), on the main thread.
package com.aliyun.map.location;

import android.content.Context;

import sdkstub.StubSdk;

public class AliLocationManager {
	public AliLocationManager(Context context) {
	}

	public void setNeedAddress(boolean needAddress) {
	}

	public void register(String packageName) {
	}

	public void setOpenGPS(boolean openGps) {
	}

	public void setGPSWorkFreq(int ms) {
	}

	public void setTimeOut(long ms) {
	}

	public void setCoorType(String type) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void getCurrentLocation(final IAliLocationListener listener) {
		StubSdk.post(new Runnable() {
			public void run() {
				listener.onReceive(new AliLocation());
			}
		});
	}
}
