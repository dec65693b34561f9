/*
 * Copies each theme zip from assets into its own folder under ResourcePathUtil's root and unpacks
 * it there, lists the folders that hold description.xml, and stores the applied theme id in pref
 * "screensaver_resource", where SaverView reads it. Results go out as broadcasts posted to the
 * main looper, so listeners get them on the main thread whichever thread did the work.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Lock-screen themes. The app's assets hold each theme as {@code <id>.zip}; loadAssets copies and
 * unpacks them (ResourcePathUtil), list "-6" is the unpacked themes, applyResource makes one the
 * theme the saver shows. Answers by broadcast: "screensaver_assets_loaded", "screen_set_finish",
 * "screen_set_err".
 */
public final class ResourceManager {

	public static final String LIST_LOCAL = "-6";
	private static final String PREFS = "screensaver_resource";

	private static ResourceManager instance;

	private Context appContext;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private ResourceManager(Context context) {
		appContext = context.getApplicationContext();
	}

	public static ResourceManager getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceManager(context);
		}
		return instance;
	}

	/** Unpacks every assets/*.zip on a background thread. */
	public void loadAssets(Context context) {
		new Thread() {
			@Override
			public void run() {
				String action = "screensaver_assets_loaded";
				try {
					// The first failing asset stops the loop. Zips already unpacked stay, and
					// "screen_set_err" is sent instead of "screensaver_assets_loaded".
					for (String name : appContext.getAssets().list("")) {
						if (name.endsWith(".zip")) {
							CommonResource res = new CommonResource();
							// Every ".zip" in the name is removed, so "spring.zip" gives id
							// "spring"; it is copied to <files>/screensaver/spring/spring.zip and
							// unpacked beside it.
							res.setResourceId(name.replace(".zip", ""));
							File zip = new File(ResourcePathUtil.getZipPath(res, appContext));
							// The parent is the theme folder, which must exist before
							// FileOutputStream can create the zip in it.
							zip.getParentFile().mkdirs();
							InputStream in = appContext.getAssets().open(name);
							copy(in, new FileOutputStream(zip));
							in.close();
							unzip(zip);
						}
					}
				} catch (Exception e) {
					Log.e("ResourceManager", "assets not unpacked", e);
					action = "screen_set_err";
				}
				broadcast(action);
			}
		}.start();
	}

	/** List "-6": the unpacked themes; other lists (online themes) are empty. */
	public List getResourceList(String listId) {
		List<CommonResource> list = new ArrayList<CommonResource>();
		File[] dirs = ResourcePathUtil.getRoot(appContext).listFiles();
		// The root is listed for every id, but only "-6" fills the list; when the root is missing,
		// listFiles gives null and the list stays empty.
		if (LIST_LOCAL.equals(listId) && dirs != null) {
			for (File dir : dirs) {
				File description = new File(dir, "description.xml");
				// A plain file never has this child, so only theme folders that hold a description
				// are listed.
				if (description.exists()) {
					CommonResource res = new CommonResource();
					res.setResourceId(dir.getName());
					list.add(res);
				}
			}
		}
		return list;
	}

	public void applyResource(CommonResource res, Context context) {
		// commit writes synchronously, so getAppliedResourceId already returns the new id when
		// "screen_set_finish" is received.
		appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("applied", res.getResourceId()).commit();
		broadcast("screen_set_finish");
	}

	/** Id of the applied theme, or null before one is applied. */
	public String getAppliedResourceId() {
		return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("applied", null);
	}

	private void broadcast(final String action) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				appContext.sendBroadcast(new Intent(action));
			}
		});
	}

	private static void unzip(File zip) throws Exception {
		File dir = zip.getParentFile();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				// Entries are written relative to the zip's own folder; an entry whose canonical
				// path does not start with that folder's canonical path is skipped.
				File out = new File(dir, entry.getName());
				if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
					continue;
				}
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					out.getParentFile().mkdirs();
					// copy stops when the ZipInputStream reaches the end of the current entry, so
					// each call writes exactly one entry and closes only that entry's output.
					copy(in, new FileOutputStream(out));
				}
			}
		} finally {
			in.close();
		}
	}

	/** Closes out only. */
	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		out.close();
	}
}
