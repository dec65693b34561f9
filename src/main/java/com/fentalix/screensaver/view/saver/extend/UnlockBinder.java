/*
 * Binder returned to clients that bind UnlockService; it keeps no reference to the service it is
 * built with.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.os.Binder;

/**
 * Local binder of UnlockService; binding clients only need the connection.
 */
public class UnlockBinder extends Binder {

	UnlockBinder(UnlockService service) {
	}
}
