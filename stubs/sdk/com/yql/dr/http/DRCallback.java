// Stand-in for the DianRu offer-wall SDK: the raw answer of a data request.
package com.yql.dr.http;

public interface DRCallback {
	void callback(String response);
}
