package com.lf.controler.tools.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fentalix.controler.tools.entry.ads.AdCallback;
import com.fentalix.controler.tools.entry.ads.AdInfo;
import com.fentalix.controler.tools.entry.ads.AdManager;
import com.lf.mm.Jobs;
import com.lf.mm.control.address.FriendListLoader;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.user.bean.UserAccount;
import com.lf.mm.server.BackendServer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download layer under the app's requests: answers reach the parsers, errors the callbacks, APKs their file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadLayerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private BackendServer server;
	/**
	 * Slot 0 holds success data and slot 1 a failure message; both calls in the first test share
	 * them, so each wait looks at its own slot only.
	 */
	private final Object[] result = new Object[2];

	private final IncomeCallback callback = new IncomeCallback() {
		public void onFailure(int code, String message) {
			result[1] = message;
		}

		public void onSuccess(Object data) {
			result[0] = data;
		}
	};

	@Before
	public void start() throws Exception {
		server = Jobs.server();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void shopListIsParsedAndAnErrorAnswerFails() throws Exception {
		// A saved user id is in place before the item list is requested.
		UserManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", "10001"));
		ExchangeManager.getInstance(app).loadItems(0, 10, callback);
		Jobs.until(() -> result[0] != null);
		assertEquals("手机话费充值", ((ExchangeItem) ((List<?>) result[0]).get(0)).getName());

		new FriendListLoader(app).loadFriends(new UserAccount(new JSONObject().put("user_id", "404")), 0, 10, callback);
		Jobs.until(() -> result[1] != null);
		assertEquals("用户不存在", result[1]);
	}

	@Test
	public void adApkIsSavedWithProgress() throws Exception {
		// A one-element array lets the callback hand its manager back to the test.
		final AdManager[] ads = new AdManager[1];
		new AdManager(app).requestAd("1077", new AdCallback() {
			public void onResult(AdInfo info, AdManager manager) {
				ads[0] = manager;
			}
		});
		Jobs.until(() -> ads[0] != null);
		final List<Integer> progress = new ArrayList<Integer>();
		// Starts at 0, so the wait ends only when onDownloadOver reports a non-zero code; a code
		// of 0 would keep waiting until the 10 s timeout.
		final int[] over = { 0 };
		ads[0].startDownload(new DownloadListener() {
			public void onDownloadStart(DownloadTask task) {
			}

			public void onDownloadRefresh(DownloadTask task, int percent) {
				progress.add(percent);
			}

			public void onDownloadPause(DownloadTask task) {
			}

			public void onDownloadOver(int code, DownloadTask task, InputStream stream) {
				over[0] = code;
			}
		});
		Jobs.until(() -> over[0] != 0);
		assertEquals(-3, over[0]);
		assertEquals(100, (int) progress.get(progress.size() - 1));
		assertTrue(ads[0].isApkDownloaded());
	}
}
