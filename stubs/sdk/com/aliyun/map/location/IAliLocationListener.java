// Stand-in for the Aliyun location SDK: receives a location fix.
package com.aliyun.map.location;

public interface IAliLocationListener {
	void onReceive(AliLocation location);
}
