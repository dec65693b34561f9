/*
 * Resolves a file name inside an unpacked theme folder, using the context EditorManager holds.
 */
package com.fentalix.screensaver.controler.tools;

import android.content.Context;

import com.fentalix.screensaver.controler.content.ResourcePathUtil;
import com.fentalix.screensaver.controler.content.editor.EditorManager;

import java.io.File;

/**
 * Files of the unpacked themes (needs EditorManager.init).
 */
public final class FileCache {

	private static FileCache instance;

	public static FileCache getInstance() {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}

	/** File "name" of theme "id", or null when unknown; it may not exist. */
	public File getFile(String name, String id) {
		Context context = EditorManager.getContext();
		if (context == null || id == null) {
			return null;
		}
		// For example, getFile("unlock.mp3", "spring") gives
		// <files>/screensaver/spring/unlock.mp3.
		return new File(ResourcePathUtil.getResourceDir(id, context), name);
	}
}
