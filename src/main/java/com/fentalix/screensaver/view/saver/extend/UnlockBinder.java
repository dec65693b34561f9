package com.fentalix.screensaver.view.saver.extend;

import android.os.Binder;

/**
 * Local binder of UnlockService.
 */
public class UnlockBinder extends Binder {
	private UnlockService service;

	UnlockBinder(UnlockService service) {
		this.service = service;
	}

	public UnlockService getService() {
		return service;
	}
}
