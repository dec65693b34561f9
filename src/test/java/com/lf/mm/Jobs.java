package com.lf.mm;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;
import org.robolectric.shadows.ShadowLooper;

import com.lf.mm.server.BackendServer;

/** Shared by the job tests: the backend stand-in as the app's proxy, and waiting for async work. */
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
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			Assert.assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Lets app time pass on the main looper (delayed posts run), with worker threads running meanwhile. */
	public static void pass(long millis) throws Exception {
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}
}
