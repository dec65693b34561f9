// Stand-in for the Aliyun location SDK: a location fix, the place given in the stub.location.* settings.
package com.aliyun.map.location;

import sdkstub.StubSdk;

public class AliLocation {
	public String getCityInfo() {
		return StubSdk.city();
	}
}
