/*
 * Receives exactly one of three outcomes from each ResponseParser.parse call.
 */
package com.lf.mm.control.address;

import org.json.JSONObject;

public interface ResponseListener {
	public void onSuccess(JSONObject response);
	public void onError(JSONObject response);
	public void onEmpty();
}
