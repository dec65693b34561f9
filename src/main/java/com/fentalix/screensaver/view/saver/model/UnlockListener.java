/*
 * Single-method callback that hands an Intent to its implementer through onPostUnlock.
 */
package com.fentalix.screensaver.view.saver.model;

import android.content.Intent;

public abstract interface UnlockListener {
	public abstract void onPostUnlock(Intent intent);
}
