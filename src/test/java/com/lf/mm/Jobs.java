package com.lf.mm;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.lf.mm.server.BackendServer;

/** Shared by the job tests: the backend stand-in as the app's proxy, waiting for async work, installing apps. */
public final class Jobs {

	private Jobs() {
	}

	/** Starts the backend stand-in and points the app's HTTP at it. */
	public static BackendServer server() throws Exception {
		BackendServer server = BackendServer.start();
		server.useAsProxy();
		return server;
	}

	/** Runs the main looper (and lets worker threads run) until the condition holds, 10 s at most. */
	public static void until(Callable<Boolean> condition) throws Exception {
		// The deadline is 10 s of real time; the condition is checked before the first idle, so
		// one that already holds returns at once.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			Assert.assertTrue("timed out", System.currentTimeMillis() < end);
			// The real-time sleep lets worker threads run; then the tasks already due on the main
			// looper run, and the looper clock does not move.
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Lets app time pass on the main looper (delayed posts run), with worker threads running meanwhile. */
	public static void pass(long millis) throws Exception {
		// Each round advances the looper clock 100 ms, so millis is rounded up to a multiple of
		// 100: pass(150) runs two rounds (200 ms), and pass(0) runs none.
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Drops the singletons these classes keep (non-final static fields other than collections), so a test starts on a fresh device. */
	public static void forget(Class<?>... classes) throws Exception {
		for (Class<?> c : classes) {
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Only static, non-final, non-primitive fields that are neither Collections nor
				// Maps are cleared: a static instance field becomes null, while a static List or
				// int keeps its value.
				if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m) && !f.getType().isPrimitive()
						&& !java.util.Collection.class.isAssignableFrom(f.getType()) && !java.util.Map.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** Installs the package with a launcher activity the way the system does, and tells the apps. */
	public static void install(String pkg, String activity) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		Shadows.shadowOf(app.getPackageManager()).installPackage(info);
		// MAIN plus LAUNCHER lets a launch-intent query for the package resolve to this activity.
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, activity));
		Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity), main);
		// Carries a "package:" data URI, like the system's broadcast.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
	}
}
