package com.fentalix.weather.weatherIf;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the weather API.
 */
public class WebAccessTools {

	public WebAccessTools(Context context) {
	}

	/** The body, or null on any failure or a status other than 200. */
	public InputStream getWebContent(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getInputStream() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
