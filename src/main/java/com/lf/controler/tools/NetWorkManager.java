package com.lf.controler.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * The current connection. getConType: 0 none, 1 mobile, 2 Wi-Fi.
 */
public final class NetWorkManager {

	private static NetWorkManager instance;

	private final Context context;

	private NetWorkManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized NetWorkManager getInstance(Context context) {
		if (instance == null) {
			instance = new NetWorkManager(context);
		}
		return instance;
	}

	private NetworkInfo active() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public boolean isConnect() {
		NetworkInfo info = active();
		return info != null && info.isConnected();
	}

	public int getConType() {
		NetworkInfo info = active();
		if (info == null || !info.isConnected())
			return 0;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	/** 1 on Wi-Fi, else 0. */
	public int getWifiStatue() {
		return getConType() == 2 ? 1 : 0;
	}

	/** Wi-Fi signal level 1..5, 0 when not on Wi-Fi. */
	public int getWifiSignal() {
		if (getConType() != 2)
			return 0;
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), 5) + 1;
	}
}
