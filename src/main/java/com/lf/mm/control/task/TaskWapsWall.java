/*
 * Runs an offer-wall step through the AppConnect SDK. onStart registers a receiver that collects
 * the package names of apps added and starts one TaskQueueThread, once per process for each. It
 * then fetches the current points and passes OpenWallCallback on, which runs after the balance is
 * known. awardPoints adds to the shared cachedPoints and queries the balance again with
 * InstalledAppPointsListener for one key. onStop hands off to OffersCloseListener. The receiver,
 * the thread and cachedPoints are static, so every wall instance shares them and they outlive a
 * single step.
 */
package com.lf.mm.control.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.task.model.TaskStep;
import com.lfwx.tools.AppConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * Waps (万普) offer wall (type 50, "platform" extra "waps"): takes the wall's balance, opens the
 * wall, and for each app installed meanwhile checks the balance again; points gained are reported
 * as a reward of that app. Leaving the wall (onStop) stops the watch and checks once more.
 */
public final class TaskWapsWall extends AbstractTask {
	static PkgReceiver pkgReceiver;
	static Thread restartThread;
	static int cachedPoints;
	TaskStepCallback listener;
	Handler mainHandler = new Handler(Looper.getMainLooper());

	public TaskWapsWall(Context context) {
		super(context);
	}

	/**
	 * Any exception along the chain, such as a step with no entry or no intent, counts as not a
	 * wall step instead of propagating.
	 */
	public static boolean isWapsTask(TaskStep step) {
		try {
			return "waps".equals(step.getAction().getIntent().getStringExtra("platform"));
		} catch (Exception e) {
			return false;
		}
	}

	/** Counts the points as spent and reports them as the reward of key (a package or sign key). */
	static void awardPoints(TaskWapsWall wall, String key, int amount, String extra) {
		// cachedPoints is static, so the sum is shared by every wall instance.
		cachedPoints += amount;
		AppConnect.getInstance(wall.context).getPoints(new InstalledAppPointsListener(wall, key, extra, amount));
	}

	@Override
	public final void onStart(Context ctx) {
		// The null checks register the receiver and start the thread only once per process. The
		// application context keeps the receiver alive after this task object is gone.
		if (pkgReceiver == null) {
			pkgReceiver = new PkgReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			context.getApplicationContext().registerReceiver(pkgReceiver, filter);
		}
		if (restartThread == null) {
			restartThread = new TaskQueueThread(this, context);
			restartThread.start();
		}
		AppConnect.getInstance(context).getPoints(new PointsUpdateListener(this, new OpenWallCallback(this)));
	}

	@Override
	public final void onStop() {
		new OffersCloseListener(this, context).onOffersClose();
	}

	@Override
	public final void setCallback(TaskStepCallback cb) {
		listener = cb;
	}

	/** Collects the packages installed while the wall is watched. */
	static final class PkgReceiver extends BroadcastReceiver {
		/**
		 * A raw list in arrival order; a package added twice appears twice.
		 */
		final List pendingKeys = new ArrayList();

		@Override
		public void onReceive(Context context, Intent intent) {
			// For a package: URI the scheme-specific part is the bare package name, e.g.
			// package:com.example.app gives com.example.app.
			pendingKeys.add(intent.getData().getSchemeSpecificPart());
		}
	}
}
