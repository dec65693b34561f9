/*
 * Reads the three update fields from a server JSON object once, in the constructor, and exposes
 * them read-only.
 */
package com.lf.mm.control.update;

import org.json.JSONObject;

/**
 * 新版本信息. Server JSON: {"version", "description", "url"}.
 */
public class UpdateInfo {

	private final String version;
	private final String description;
	private final String url;

	public UpdateInfo(JSONObject jo) {
		version = jo.optString("version");
		description = jo.optString("description");
		url = jo.optString("url");
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Package-private, so the URL is read from inside this package, as UpdateManager.download
	 * does.
	 */
	String getUrl() {
		return url;
	}
}
