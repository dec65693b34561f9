/*
 * Maps a theme id to its folder and zip paths under the app's internal files dir; ResourceManager,
 * FileCache and SaverScene all build theme paths through it.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import java.io.File;

/**
 * Theme files: {@code <files>/screensaver/<id>/} holds the theme's zip ({@code <id>.zip}) and what
 * it unpacks to (description.xml, modules.xml, images, unlock.mp3).
 */
public final class ResourcePathUtil {

	public static File getRoot(Context context) {
		return new File(context.getFilesDir(), "screensaver");
	}

	/** The theme folder, ending with "/". */
	public static String getResourceDir(String resourceId, Context context) {
		// The trailing "/" lets callers append a name directly, as getZipPath and SaverScene do.
		return new File(getRoot(context), resourceId).getAbsolutePath() + "/";
	}

	public static String getZipPath(CommonResource res, Context context) {
		return getResourceDir(res.getResourceId(), context) + res.getResourceId() + ".zip";
	}
}
