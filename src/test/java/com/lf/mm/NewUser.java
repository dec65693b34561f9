package com.lf.mm;

import android.app.Application;

import com.lf.mm.control.AppController;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Base of the account and friend tests: a fresh device whose user registered on the stand-in, with its task list loaded. */
public abstract class NewUser {
	/**
	 * Loaded by name with Class.forName, so a name missing from the classpath fails setup with
	 * ClassNotFoundException; forget clears only the fields its filter selects.
	 */
	public static final String[] SINGLETONS = { "com.lf.mm.control.AppController", "com.lf.mm.control.money.MoneyManager",
			"com.lf.mm.control.address.UserManager", "com.lf.mm.control.address.ServiceHelper",
			"com.lf.mm.control.address.FriendListManager",
			"com.lf.mm.control.task.TaskDownload", "com.lf.mm.control.task.TaskCache", "com.lf.mm.control.task.TaskOmissStore",
			"com.lf.mm.control.task.MarketPraiseTask", "com.lf.mm.control.task.tool.TaskMonitor",
			"com.lf.mm.control.task.tool.TaskConfig", "com.lf.mm.control.RewardManager",
			"com.lf.controler.tools.download.DownloadCenter", "com.lf.controler.tools.download.ApkDownloadManager",
			"com.lf.controler.tools.NetWorkManager", "com.lf.controler.tools.SaveTime" };

	protected Application app;
	protected BackendServer server;

	@Before
	public void register() throws Exception {
		server = Jobs.server();
		app = RuntimeEnvironment.getApplication();
		// Cleared before registering, so each singleton is rebuilt on this test's device state
		// instead of keeping a previous test's.
		for (String c : SINGLETONS)
			Jobs.forget(Class.forName(c));
		UserManager.getInstance(app).register(new IncomeCallback() {
			public void onSuccess(Object o) {
			}

			public void onFailure(int code, String msg) {
				// A failed registration throws with the server's message instead of being ignored.
				throw new AssertionError(msg);
			}
		});
		Jobs.until(() -> UserManager.getInstance(app).getUser().getUserId() != null);
		AppController.getInstance(app).loadTaskList(null);
		Jobs.until(() -> AppController.getInstance(app).isTaskListLoaded());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Clicks the view under root that shows this text; false if there is none. */
	public static boolean clickText(android.view.View root, String text) {
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
		root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty() && found.get(0).performClick();
	}
}
