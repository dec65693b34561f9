/*
 * Asks the shared NetWorkManager whether the device currently has a network connection.
 */
package com.fentalix.controler.tools.extend;

import android.content.Context;

import com.lf.controler.tools.NetWorkManager;

public final class ConnectionCheck {

	/** True when a network is connected. */
	public static boolean checkNet(Context context) {
		return NetWorkManager.getInstance(context).isConnect();
	}
}
