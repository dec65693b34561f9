/*
 * Robolectric tests of TaskActivity that follow whole task flows the way a user would. Each flow
 * looks up a seeded task by id in AppController's task list, makes it current and builds the
 * screen. It then clicks the card's bottom layout and moves the activity through pause, stop,
 * restart and resume to act out leaving for another app and coming back. Results are checked in
 * three places: intents the app started, the latest toast, and the balance the server holds for
 * the signed-in user. Balance checks always come after a Jobs.until on some sign of the credit.
 * The last two tests check one step row reused as another and a card drawn with no steps.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;


import com.fentalix.screensaver.controler.content.HighVersionNotifyCenter;
import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.NewUser;
import com.lf.mm.activity.content.WebTaskActivity;
import com.lf.mm.activity.content.adapter.SideTaskAdapter;
import com.lf.mm.control.AppController;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.task.TaskOmissStore;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.zentetec.content.view.DefaultTaskView;
import com.zentetec.content.view.TaskListContainerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import com.lf.mm.control.money.MoneyManager;

/** Doing a task from the task screen: the own task kinds. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest extends NewUser {

	/** The new user (NewUser) with notification access granted. */
	@Before
	public void grantNotificationAccess() throws Exception {
		// Only the onBind call is wanted here; the binder it returns is discarded.
		Robolectric.buildService(HighVersionNotifyCenter.class).create().get().onBind(new Intent());
	}

	/**
	 * Linear search of the current task list by id. Every element is cast to TaskInfo, so any
	 * other element type throws ClassCastException. It returns null when no id matches, and open()
	 * would then make a null task current.
	 */
	static TaskInfo task(String id) {
		for (Object t : AppController.getInstance().getTaskList()) {
			if (id.equals(((TaskInfo) t).getId())) return (TaskInfo) t;
		}
		return null;
	}

	/** The user picks a task row and lands on the task screen with its card. */
	ActivityController<TaskActivity> open(String taskId) {
		// The task is made current before setup(), so it is already current when setup() runs the
		// activity through create, start and resume.
		AppController.getInstance(app).setCurrentTask(task(taskId));
		// setup() leaves the activity resumed, so the tests can click at once and later drive
		// pause/stop/restart/resume themselves.
		return Robolectric.buildActivity(TaskActivity.class).setup();
	}

	static View find(Activity a, String id) {
		return a.findViewById(R.id(a, id));
	}

	static String text(Activity a, String id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if no
		// view has that id.
		return ((TextView) find(a, id)).getText().toString();
	}

	/** The home's task list, which reloads from the stand-in when an income is credited. */
	TaskListContainerView home() {
		// Built on a plain Activity rather than MainActivity; callers discard the view and rely
		// only on what its constructor sets up.
		return new TaskListContainerView(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** Draws the screen as the system does: a recycled bitmap on it throws. */
	static void draw(Activity a) {
		View root = a.getWindow().getDecorView();
		// Bitmap.createBitmap throws on a zero width or height, so this works only once the window
		// has been laid out, as it has after resume.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/**
	 * Native graphics mode makes draw() use real bitmaps and canvases. This lets drawing a
	 * recycled bitmap actually throw, as the helper expects.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void downloadInstallOpenAndKeepInFront() throws Exception {
		// The home list must exist before the credit comes, because the later wait for a changed
		// task 1001 relies on that list reloading.
		home();
		// Kept for an identity check: after a reload, task("1001") returns a new object, so !=
		// shows that the list was rebuilt.
		final TaskInfo listed = task("1001");
		ActivityController<TaskActivity> screen = open("1001");
		final TaskActivity activity = screen.get();
		assertEquals("天天消消乐", text(activity, "ssmm_task_text_title"));
		// The card shows the reward with two decimals and a plus sign; the home list shows the
		// same task as "1.0".
		assertEquals("+1.00", text(activity, "ssmm_task_text_earn"));
		find(activity, "ssmm_task_layout_bottom").performClick();
		// the APK comes from the stand-in with progress on the card, then the installer opens
		final Intent[] installer = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
		// consumes each intent, so the first intent started after the click must be the installer.
		Jobs.until(() -> (installer[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
		// The intent's own string is the failure message; the installer is recognised by the APK
		// MIME type alone.
		assertEquals(installer[0].toString(), "application/vnd.android.package-archive", installer[0].getType());
		assertTrue(text(activity, "ssmm_task_text_bottom_install").length() > 0);
		// After the package is installed through Jobs, the test waits for an intent aimed at that
		// package. peekNextStartedActivity leaves that intent queued.
		Jobs.install("com.example.fruitgame", "com.example.fruitgame.MainActivity");
		Jobs.until(() -> {
			Intent i = Shadows.shadowOf(app).peekNextStartedActivity();
			return i != null && "com.example.fruitgame".equals(i.getComponent().getPackageName());
		});
		// Stopping the screen stands for the user staying in the game; the credit has to arrive
		// while the task screen is stopped.
		screen.pause().stop();
		// 3 s in front, then the step is credited on the stand-in
		final String user = UserManager.getInstance(app).getUser().getUserId();
		// A positive history amount shows that the app has received the answer. The 300 ms pass
		// comes before the server balance is read.
		Jobs.until(() -> MoneyManager.getInstance(app).getAmounts().getHistoryMoney() > 0);
		Jobs.pass(300);
		// The server holds 0.5 even though the card said +1.00, because only this step is
		// credited.
		assertEquals(0.5, server.user(user).balance, 1e-9);
		// the credit reloads the home's list before the user is back
		Jobs.until(() -> task("1001") != listed);
		// back on the task screen, which draws: the next task is shown and the income counts up (0.01 a tick) to ¥ 0.50
		screen.restart().resume();
		// The toast is checked right after resume, before any time passes.
		assertEquals("体验完成，请次日签到", ShadowToast.getTextOfLatestToast());
		Jobs.pass(100);
		// One draw 100 ms after coming back must not throw. A recycled bitmap anywhere on the
		// screen would make it throw.
		draw(activity);
		Jobs.pass(1900);
		assertEquals("记账小助手", text(activity, "ssmm_task_text_title"));
		// A plain string comparison works because both strings share the "¥ " prefix and digit
		// layout: "¥ 0.37" < "¥ 0.50". A shorter "¥ 0.5" would also count as less.
		assertTrue(text(activity, "text_cur_income").compareTo("¥ 0.50") < 0);
		// At 0.01 a tick, reaching ¥ 0.50 takes 50 ticks. The count must still be short of that
		// 2000 ms after resume and must have finished 3000 ms later.
		Jobs.pass(3000);
		assertEquals("¥ 0.50", text(activity, "text_cur_income"));
	}

	/** A sign-in is credited when the user is back from the app; a second one the same day is refused. */
	@Test
	public void signOncePerDay() throws Exception {
		home();
		// Kept for the same identity check as in the download test, to see when the home list has
		// reloaded.
		final TaskInfo listed = task("1003");
		ActivityController<TaskActivity> screen = open("1003");
		// The same view object is tapped again after the round trip, so this screen's bottom
		// layout must still be the one in use.
		View sign = find(screen.get(), "ssmm_task_layout_bottom");
		sign.performClick();
		// The whole leave-and-return cycle happens in one chain; the sign-in is credited on the
		// return, not on the tap.
		screen.pause().stop().restart().resume();
		final String user = UserManager.getInstance(app).getUser().getUserId();
		// the app has the answer (and the day's sign-in noted) once its amounts show the credit
		Jobs.until(() -> MoneyManager.getInstance(app).getAmounts().getHistoryMoney() > 0);
		assertEquals(0.1, server.user(user).balance, 1e-9);
		// A second tap on the same screen, after the credit, must only bring the refusal toast.
		sign.performClick();
		Jobs.pass(300);
		assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
		// back on the list, reloaded with the sign-in done, the user opens it again and taps it
		Jobs.until(() -> task("1003") != listed);
		// Resetting the toasts means the last assertion can pass only if the newly opened screen
		// shows the refusal itself.
		ShadowToast.reset();
		// This screen is opened from the reloaded task object, not from the first screen's state.
		find(open("1003").get(), "ssmm_task_layout_bottom").performClick();
		Jobs.pass(300);
		assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
		// The balance is still 0.1, so neither refused tap credited anything.
		assertEquals(0.1, server.user(user).balance, 1e-9);
	}

	/** A sign-in left unfinished and found at a start before its wait time is over stays saved, and is submitted at a start after it. */
	@Test
	public void savedSignWaitsForItsTime() throws Exception {
		// Copies the first step of task 1003 by parsing its toString() as JSON, so that string
		// must be valid JSON or the constructor throws. It adds a wait_time of 60000 and the
		// platform_code "sign".
		JSONObject saved = new JSONObject(task("1003").getSteps().get(0).toString()).put("wait_time", 60000).put("platform_code", "sign");
		TaskOmissStore.getInstance(app).saveTask(new TaskStep(saved));
		TaskOmissStore.getInstance(app).checkOmissTasks();
		// The check right after saving comes before the 60000 ms have passed, so it only shows
		// this toast and does not submit the step.
		assertEquals("1才能完成任务", ShadowToast.getTextOfLatestToast());
		// Dating the saved file 60000 ms back makes it exactly as old as wait_time. The next check
		// must treat an age equal to the wait as enough.
		new File(MoneyUtil.getDataDir(app), "omiss/100301").setLastModified(System.currentTimeMillis() - 60000);
		TaskOmissStore.getInstance(app).checkOmissTasks();
		final String user = UserManager.getInstance(app).getUser().getUserId();
		Jobs.until(() -> server.user(user).balance > 0);
		// 0.1 is the same credit a sign-in gets in signOncePerDay.
		assertEquals(0.1, server.user(user).balance, 1e-9);
	}

	/** Praise in a store: back too soon is refused, back after 20 s is credited. */
	@Test
	public void marketPraise() throws Exception {
		// The store app is installed first, because the intent is expected to name that store's
		// package.
		Jobs.install("com.tencent.android.qqdownloader", "com.tencent.android.qqdownloader.MainActivity");
		ActivityController<TaskActivity> screen = open("1005");
		find(screen.get(), "ssmm_task_layout_bottom").performClick();
		Intent store = Shadows.shadowOf(app).getNextStartedActivity();
		// The market URI points at the game's page, and the intent is tied to the installed store
		// through setPackage.
		assertEquals("market://details?id=com.example.fruitgame", store.getDataString());
		assertEquals("com.tencent.android.qqdownloader", store.getPackage());
		screen.pause().stop().restart().resume();
		Jobs.pass(300);
		// Coming straight back gives the refusal toast; no balance check is needed here because
		// the later wait needs a balance above 0.
		assertEquals("好评时间太短，请在应用市场认真评论后再返回", ShadowToast.getTextOfLatestToast());
		find(screen.get(), "ssmm_task_layout_bottom").performClick();
		screen.pause().stop();
		// A real 20 s sleep, not Jobs.pass, so this test takes at least 20 s to run.
		Thread.sleep(20000);
		screen.restart().resume();
		final String user = UserManager.getInstance(app).getUser().getUserId();
		Jobs.until(() -> server.user(user).balance > 0);
		// Only the second, long enough absence is credited: 0.2 in all.
		assertEquals(0.2, server.user(user).balance, 1e-9);
	}

	/** A web task: the page must stay open for the step's time. */
	@Test
	public void webTask() throws Exception {
		ActivityController<TaskActivity> screen = open("1004");
		find(screen.get(), "ssmm_task_layout_bottom").performClick();
		Intent page = Shadows.shadowOf(app).getNextStartedActivity();
		// The page to show travels in the "showUri" extra of the intent TaskActivity started.
		assertEquals("http://server.example/help/rule.html", page.getStringExtra("showUri"));
		// Robolectric only records started intents, so the web screen is built from the captured
		// intent by hand.
		ActivityController<WebTaskActivity> web = Robolectric.buildActivity(WebTaskActivity.class, page).setup();
		// The page stays resumed for 2.5 s of real time before the pause that ends the visit.
		Thread.sleep(2500);
		web.pause();
		final String user = UserManager.getInstance(app).getUser().getUserId();
		Jobs.until(() -> server.user(user).balance > 0);
		assertEquals(0.05, server.user(user).balance, 1e-9);
	}

	/**
	 * A row view made for a finished step is reused as convertView for an open step. The detail
	 * text of the open step must lose the strike-through flag.
	 */
	@Test
	public void openStepIsNotStruckThrough() {
		TaskStep done = new TaskStep();
		done.setFinished(true);
		// The adapter gets 0 as its resource id and a list with one finished step and one new
		// step.
		SideTaskAdapter adapter = new SideTaskAdapter(app, 0, Arrays.asList(done, new TaskStep()));
		// the row of the finished step is recycled for the open one
		View row = adapter.getView(0, null, null);
		adapter.getView(1, row, null);
		TextView detail = (TextView) row.findViewById(R.id(app, "subtask_info_text_detail"));
		// Masking with STRIKE_THRU_TEXT_FLAG checks only that bit, so other paint flags on the
		// text make no difference.
		assertEquals(0, detail.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/** The card of a task without steps draws its empty step list. */
	@Test
	public void cardOfATaskWithoutStepsDraws() throws Exception {
		TaskInfo t = task("1001");
		// This changes the shared TaskInfo from the task list in place, leaving it with no steps
		// for the rest of this test.
		t.setSteps(new ArrayList<Object>());
		DefaultTaskView card = new DefaultTaskView(app, t);
		card.createView();
		// A 1×1 bitmap is enough. There is no assertion: the test passes as long as drawing the
		// empty step list does not throw.
		card.getView().findViewById(R.id(app, "ssmm_task_list")).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
	}
}
