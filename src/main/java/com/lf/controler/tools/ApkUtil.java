package com.lf.controler.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class ApkUtil {

	private ApkUtil() {
	}

	public static boolean isInstall(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0)
			return false;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The file is a whole APK: a readable zip with a manifest. */
	public static boolean isComplete(Context context, String path) {
		if (path == null || !new File(path).isFile())
			return false;
		try {
			ZipFile zip = new ZipFile(path);
			boolean ok = zip.getEntry("AndroidManifest.xml") != null;
			zip.close();
			return ok;
		} catch (IOException e) {
			return false;
		}
	}

	/** Opens the system installer on the APK. */
	public static void install(Context context, String path) {
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static Intent getLaunchIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}
}
