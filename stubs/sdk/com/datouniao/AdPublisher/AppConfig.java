// Stand-in for the Datouniao offer-wall SDK: the settings the wall is opened with.
package com.datouniao.AdPublisher;

import android.content.Context;

public class AppConfig {
	String appId;
	String userId;

	public void setAppID(String appId) {
		this.appId = appId;
	}

	/**
	 * This setter, setCtx and setReceiveNotifier keep nothing.
	 */
	public void setSecretKey(String key) {
	}

	public void setClientUserID(String userId) {
		this.userId = userId;
	}

	public void setCtx(Context context) {
	}

	public void setReceiveNotifier(ReceiveNotifier notifier) {
	}
}
