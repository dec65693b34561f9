package com.lf.controler.tools.download;

import android.content.Context;

import com.fentalix.controler.tools.entry.EntryPaths;
import com.lf.controler.tools.MyEncryption;

import java.io.File;

/**
 * Makes APK downloads. An APK goes by default to EntryPaths' APK folder as md5(url).apk, where
 * AdManager looks for it.
 */
public final class ApkDownloadManager {

	private static ApkDownloadManager instance;

	private final Context context;

	private ApkDownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ApkDownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new ApkDownloadManager(context);
		}
		return instance;
	}

	public MultiFunDownload create(String url) {
		MultiFunDownload download = new MultiFunDownload(context, url);
		download.setDownloadFileName(new EntryPaths().getApkDir(context) + File.separator
				+ MyEncryption.genMD5(url) + ".apk");
		return download;
	}
}
