/*
 * Checks how tasks from several ad platforms become rows of the home task list, and what starting
 * them does: download, install and credit, opening an app that is already installed, and opening
 * offer walls. setUp clears the app's and the platforms' singletons, starts a backend, registers a
 * user and waits until the list holds one task from each platform. Each test then steers the
 * server through server.on handlers, fires income broadcasts to trigger reloads, and polls with
 * Jobs.until. shownRows renders the list as a string, downloadAndInstall and credited drive one
 * download from tap to reward, and row finds a task's position.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.NewUser;
import com.lf.mm.activity.content.MMScreenSaverActivity;
import com.lf.mm.control.AppController;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.constant.IncomeBroadcast;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.server.BackendServer;
import com.lf.mm.server.Json;
import com.lf.mm.server.SdkAdsApi;
import com.zentetec.content.view.TaskListContainerView;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The ad platforms' tasks: their ads as rows, their downloads credited, their walls opened. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTaskTest {

	/**
	 * Class names, loaded with Class.forName before each test, so a name that cannot be loaded
	 * fails setUp with ClassNotFoundException.
	 */
	static final String[] PLATFORM_SINGLETONS = { "com.lf.mm.control.task.tool.TaskScheduler", "cn.dow.android.DOW",
			"com.lf.mm.control.task.DuoMengMissionHolder", "aga.fdf.grd.os.df.DiyOfferWallManager", "com.lf.mm.control.task.TaskWapsWall",
			"com.lf.mm.control.task.TaskDuoMengWall", "com.lfwx.tools.AppConnect" };

	Application app;
	BackendServer server;
	TaskListContainerView home;
	String user;

	/** A fresh device with a registered user, whose home lists the tasks. */
	@Before
	public void setUp() throws Exception {
		for (String c : NewUser.SINGLETONS) Jobs.forget(Class.forName(c));
		for (String c : PLATFORM_SINGLETONS) Jobs.forget(Class.forName(c));
		server = Jobs.server();
		// The recorded hits are static and would otherwise build up across tests, so they are
		// cleared before any task loads.
		SdkAdsApi.cpcHits.clear();
		app = RuntimeEnvironment.getApplication();
		// The registration callbacks do nothing. Instead the user id is polled, and the assignment
		// inside the lambda keeps it in the field for the later balance checks.
		UserManager.getInstance(app).register(new IncomeCallback() {
			public void onSuccess(Object o) {
			}

			public void onFailure(int code, String msg) {
			}
		});
		Jobs.until(() -> (user = UserManager.getInstance(app).getUser().getUserId()) != null);
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		// The list is made an activity's content so that its rows are laid out as on a real
		// screen.
		main.setContentView(home = new TaskListContainerView(main));
		// Waits for one task from each platform, so every test starts with the full list.
		Jobs.until(() -> AppController.getInstance(app).getTaskList() != null && TaskActivityTest.task("dianle_com.example.dianle.weather") != null
				&& TaskActivityTest.task("cpc_5001") != null && TaskActivityTest.task("sanyou_3001") != null && TaskActivityTest.task("dianru_dr2001") != null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The home's rows as "id=income", the new-user rows left out. */
	String shownRows() {
		ListAdapter rows = home.getListView().getAdapter();
		StringBuilder shown = new StringBuilder();
		// rows can be null before the list has an adapter; the string is then empty.
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			TaskInfo t = rows.getItem(i) instanceof TaskInfo ? (TaskInfo) rows.getItem(i) : null;
			// Types 21 to 23 are skipped. Each kept row is inflated through getView to read its
			// income label, so the string matches what the user sees, for example "1001=1.0 " with
			// a trailing space.
			if (t != null && (t.getType() < 21 || t.getType() > 23)) shown.append(t.getId()).append('=')
					.append(((TextView) rows.getView(i, null, home.getListView()).findViewById(R.id(app, "layout_text_task_income"))).getText()).append(' ');
		}
		return shown.toString();
	}

	/** The home rows: the server's tasks first, then each platform's ads by priority as they come, with their rewards in yuan. */
	@Test
	public void platformAdsAreRows() throws Exception {
		// The second row's steps arrive later than the row itself, so they are awaited before the
		// whole string is compared.
		Jobs.until(() -> !TaskActivityTest.task("dianru_dr2002").getSteps().isEmpty());
		String expected = "1001=1.0 1002=0.8 1004=0.05 1005=0.2 1006=0.4 1007=0.5 1008=0.1 cpc_5001=0.6 sanyou_3001=0.8 "
				+ "dianle_com.example.dianle.weather=2.3 dianle_com.example.dianle.novel=1.2 dianru_dr2001=1.0 dianru_dr2002=1.8 ";
		Jobs.until(() -> expected.equals(shownRows()));
		assertEquals("天天天气", TaskActivityTest.task("dianle_com.example.dianle.weather").getTitle());
		// the DianRu deep ad: its first step done, the second to do; the CPC ad's impression is reported
		TaskInfo deep = TaskActivityTest.task("dianru_dr2002");
		assertTrue(deep.getSteps().get(0).isCompleted() && !deep.getSteps().get(1).isCompleted());
		// The second step's type is compared as the string "130".
		assertEquals("130", deep.getSteps().get(1).getType());
		assertTrue(SdkAdsApi.cpcHits.contains("imp 5001"));
	}

	/** Each income's reload of the platforms' lists reaches the shown, laid-out home on the main thread however late the CPC ads come, and asks the CPC server again. */
	@Test
	public void lateCpcAdsReachTheHome() throws Exception {
		final Semaphore answer = new Semaphore(0);
		final AtomicInteger asked = new AtomicInteger();
		// Each request counts itself, then blocks until the test releases one permit, so the
		// answer comes exactly as late as the test chooses.
		server.on("server.example", "/cpc/getAds.json", r -> {
			asked.incrementAndGet();
			answer.acquireUninterruptibly();
			return Json.write(Collections.singletonMap("batch_ma", ((Map<?, ?>) BackendServer.loadJson("/ads.json")).get("cpc")));
		});
		// For each of two reloads: wait until the server has been asked once more, let 300 ms of
		// app time pass while the answer is held, then release it and wait for the CPC row.
		for (int reload = 1; reload <= 2; reload++) {
			final int asks = reload;
			app.sendBroadcast(new Intent(IncomeBroadcast.INCOME_ADD_ACTION));
			Jobs.until(() -> asked.get() == asks);
			Jobs.pass(300);
			answer.release();
			Jobs.until(() -> shownRows().contains("cpc_5001="));
		}
	}

	/** A failed load of the user's task records or of the CPC ads ends that platform's load: each next reload asks again. */
	@Test
	public void failedLoadsEndTheirLoad() throws Exception {
		// records counts task-record requests and cpc counts ad requests. fail starts true, so the
		// record loads of the first reload get a server error. The CPC handler answers its first
		// request with an empty object and later requests with the ads list.
		final AtomicInteger records = new AtomicInteger(), cpc = new AtomicInteger();
		final boolean[] fail = { true };
		server.on("server.example", "/money/taskRecordGetByUserId.json", r -> {
			records.incrementAndGet();
			if (fail[0]) throw new BackendServer.Fail("服务器忙");
			return BackendServer.ok(Collections.emptyList());
		});
		server.on("server.example", "/cpc/getAds.json", r -> cpc.incrementAndGet() == 1 ? "{}"
				: Json.write(Collections.singletonMap("batch_ma", ((Map<?, ?>) BackendServer.loadJson("/ads.json")).get("cpc"))));
		// Lets the loads started by setUp settle before the counting begins.
		Jobs.pass(500);
		// reload 1: the records fail for CPC and DianLe; reload 2: the CPC ads come without their list; reload 3: with it
		for (int reload = 1; reload <= 3; reload++) {
			final int asks = reload;
			app.sendBroadcast(new Intent(IncomeBroadcast.INCOME_ADD_ACTION));
			// Reload n needs at least 2n record requests, two per reload, and n-1 CPC requests,
			// because the first reload fails before asking; for example, reload 3 needs 6 and 2.
			Jobs.until(() -> records.get() >= 2 * asks && cpc.get() >= asks - 1);
			Jobs.pass(500);
			// Only the first reload's record loads fail.
			fail[0] = false;
		}
	}

	/** A CPC ad that comes without its click address fails on its card. */
	@Test
	public void cpcAdWithoutClickUrl() throws Exception {
		// Kept so the reloaded task can be told apart from the listed one by identity.
		final TaskInfo listed = TaskActivityTest.task("cpc_5001");
		server.on("server.example", "/cpc/getAds.json", r -> {
			// The first CPC ad loses its click_url key before the list is served.
			List<?> ads = (List<?>) ((Map<?, ?>) BackendServer.loadJson("/ads.json")).get("cpc");
			((Map<?, ?>) ads.get(0)).remove("click_url");
			return Json.write(Collections.singletonMap("batch_ma", ads));
		});
		app.sendBroadcast(new Intent(IncomeBroadcast.INCOME_ADD_ACTION));
		// Waits until the reload has replaced the cpc_5001 object in the task list.
		Jobs.until(() -> AppController.getInstance(app).getTaskList() != null && TaskActivityTest.task("cpc_5001") != listed);
		AppController.getInstance(app).setCurrentTask(TaskActivityTest.task("cpc_5001"));
		TaskActivityTest.find(Robolectric.buildActivity(TaskActivity.class).setup().get(), "ssmm_task_layout_bottom").performClick();
		Jobs.pass(300);
		// Tapping the card of the ad without a click address must end in the failure toast.
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}

	/** A CPC or DuoMeng task whose app is already installed opens the app, credited after its time, and downloads no APK. */
	@Test
	public void installedAppIsOpenedNotDownloaded() throws Exception {
		final AtomicInteger apks = new AtomicInteger();
		// Both APK routes count their hits; the final assertion of zero shows that neither task
		// downloaded.
		for (final String pkg : new String[] { "com.example.cpc.puzzle", "com.example.dow.reader" }) {
			server.on("cdn.example", "/apk/" + pkg + ".apk", r -> "" + apks.incrementAndGet());
		}
		// Each entry holds a task id, its package, and the balance the server must reach
		// afterwards: 0.6 after the first task, then 1.0 once the second adds 0.4.
		for (final String[] t : new String[][] { { "cpc_5001", "com.example.cpc.puzzle", "0.6" }, { "1006", "com.example.dow.reader", "1.0" } }) {
			Jobs.install(t[1], t[1] + ".MainActivity");
			AppController.getInstance(app).setCurrentTask(TaskActivityTest.task(t[0]));
			TaskActivityTest.find(Robolectric.buildActivity(TaskActivity.class).setup().get(), "ssmm_task_layout_bottom").performClick();
			Jobs.until(() -> {
				Intent i = Shadows.shadowOf(app).getNextStartedActivity();
				return i != null && i.getComponent() != null && t[1].equals(i.getComponent().getPackageName());
			});
			// Real time spent in the opened app before the credit is expected.
			Thread.sleep(3000);
			Jobs.until(() -> server.user(user).balance > Double.parseDouble(t[2]) - 1e-9);
			Jobs.pass(300);
		}
		assertEquals(0, apks.get());
	}

	/** The user starts the task on its card, the APK comes, the user installs and opens it. */
	void downloadAndInstall(String taskId, String pkg) throws Exception {
		AppController.getInstance(app).setCurrentTask(TaskActivityTest.task(taskId));
		ActivityController<TaskActivity> screen = Robolectric.buildActivity(TaskActivity.class).setup();
		TaskActivityTest.find(screen.get(), "ssmm_task_layout_bottom").performClick();
		final TaskStep step = TaskActivityTest.task(taskId).getSteps().get(0);
		// Waits until the step reports state -3, then installs the package as the user would.
		Jobs.until(() -> step.getDownloadState() == -3);
		Jobs.install(pkg, pkg + ".MainActivity");
		Jobs.until(() -> {
			Intent i = Shadows.shadowOf(app).getNextStartedActivity();
			return i != null && i.getComponent() != null && pkg.equals(i.getComponent().getPackageName());
		});
		// Paused and stopped, not destroyed, as when the user leaves for the opened app.
		screen.pause().stop();
	}

	/** Waits for the experience time (s) in the opened app, then for the credit on the stand-in, once. */
	void credited(double yuan, int seconds) throws Exception {
		// A real sleep for the experience time, then a wait for any credit, then 2 s more and 300
		// ms of app time, so a second credit would show up in the exact balance check.
		Thread.sleep(seconds * 1000L);
		Jobs.until(() -> server.user(user).balance > 0);
		Thread.sleep(2000);
		Jobs.pass(300);
		assertEquals(yuan, server.user(user).balance, 1e-9);
	}

	/** CPC (晒钂): the click is reported, the landing APK downloaded; the platform's reward is credited. */
	@Test
	public void cpcDownload() throws Exception {
		downloadAndInstall("cpc_5001", "com.example.cpc.puzzle");
		assertTrue(SdkAdsApi.cpcHits.contains("click 5001"));
		credited(0.6, 3);
	}

	/** DuoMeng (多盟): the server's task downloads through the DOW SDK. */
	@Test
	public void duoMengDownload() throws Exception {
		downloadAndInstall("1006", "com.example.dow.reader");
		credited(0.4, 3);
	}

	/** DianLe (点乐): the ad downloads through the DianLe SDK; 60 s in the app. */
	@Test
	public void dianLeDownload() throws Exception {
		downloadAndInstall("dianle_com.example.dianle.weather", "com.example.dianle.weather");
		credited(1.5, 60);
	}

	/** SanYou (三有): the wall's ad downloads through its SDK; 60 s in the app. */
	@Test
	public void sanYouDownload() throws Exception {
		downloadAndInstall("sanyou_3001", "com.example.sanyou.music");
		credited(0.8, 60);
	}

	/** DianRu (点入): the ad's first step downloads through its SDK; the install completes it (DianRu credits it on its side). */
	@Test
	public void dianRuDownload() throws Exception {
		final TaskInfo ad = TaskActivityTest.task("dianru_dr2001");
		Jobs.until(() -> !ad.getSteps().isEmpty());
		AppController.getInstance(app).setCurrentTask(ad);
		ActivityController<TaskActivity> screen = Robolectric.buildActivity(TaskActivity.class).setup();
		TaskActivityTest.find(screen.get(), "ssmm_task_layout_bottom").performClick();
		// The download is detected by the APK file appearing with content in the public downloads
		// directory.
		final File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.example.dianru.account.apk");
		Jobs.until(() -> apk.length() > 0);
		Jobs.install("com.example.dianru.account", "com.example.dianru.account.MainActivity");
		Jobs.until(() -> ad.getSteps().get(0).isCompleted());
	}

	/** The stand-in's screen-saver row opens the saver; its wall task's row opens the task screen, whose step opens the wall. */
	@Test
	public void saverAndWallRows() throws Exception {
		// row waits for the task's row and returns its position; a click on the inflated row
		// starts the saver.
		home.getListView().getAdapter().getView(row("1008"), null, home.getListView()).performClick();
		assertEquals(MMScreenSaverActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		home.getListView().getAdapter().getView(row("1007"), null, home.getListView()).performClick();
		Intent next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
		TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, next).setup().get();
		TaskActivityTest.find(screen, "ssmm_task_layout_bottom").performClick();
		Jobs.pass(300);
		// The wall counts as opened when a log line tagged AppConnect starts with "offer wall
		// shown".
		assertTrue(ShadowLog.getLogsForTag("AppConnect").stream().anyMatch(l -> l.msg.startsWith("offer wall shown")));
	}

	/** The home list's position of the task with this id. */
	int row(String id) throws Exception {
		// Waits for the row first, so -1 is returned only if the row disappears between the wait
		// and the scan.
		Jobs.until(() -> shownRows().contains(id + "="));
		ListAdapter rows = home.getListView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof TaskInfo && id.equals(((TaskInfo) rows.getItem(i)).getId())) return i;
		}
		return -1;
	}

	/** A type-50 step opens the wall its "platform" names; Qumi has no wall in the app. */
	@Test
	public void walls() throws Exception {
		Activity screen = Robolectric.buildActivity(TaskActivity.class).setup().get();
		final String[] error = new String[1];
		// For each platform, a new type-50 step whose entry extra names it is added and started on
		// the same screen. The listener keeps the latest error message.
		for (String platform : new String[] { "waps", "duomeng", "zy", "qumi" }) {
			TaskStep step = new TaskStep(new JSONObject("{\"step_id\":\"1\",\"type\":\"50\",\"name\":\"积分墙\",\"entry\":{\"matchs\":\"\","
					+ "\"packages\":\"com.lf.mm\",\"classes\":\"\",\"action\":\"\",\"extra\":\"platform:" + platform + "\"}}"));
			AppController.getInstance(app).add(step);
			AppController.getInstance(app).setListener(new TaskStepCallback() {
				public void onTaskError(TaskStep s, String msg) {
					error[0] = msg;
				}

				public void onTaskComplete(TaskStep s) {
				}

				public void onProgress(TaskStep s, int p) {
				}
			});
			AppController.getInstance(app).start(screen);
			Jobs.pass(300);
		}
		StringBuilder walls = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith("offer wall shown")) walls.append(item.tag).append(' ');
		}
		// Logs are scanned in order, so the tags follow the order in which the walls were opened;
		// qumi adds no tag and gives the only error.
		assertEquals("AppConnect DOW SDKInit ", walls.toString());
		assertEquals("暂不支持该任务", error[0]);
	}
}
