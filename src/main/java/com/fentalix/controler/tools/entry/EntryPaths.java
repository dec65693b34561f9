/*
 * Builds the folders for entry data, falling back to internal storage when external storage is
 * unavailable and getExternalFilesDir returns null.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;

import java.io.File;

/**
 * Where entry and ad data live: the app's external files dir, or its files dir without storage.
 */
public final class EntryPaths {

	public String getEntryRoot(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/** Downloaded APKs, named md5(url).apk. */
	public String getApkDir(Context context) {
		// The path has no trailing slash.
		return getEntryRoot(context) + "/.entrydata/.apk";
	}
}
