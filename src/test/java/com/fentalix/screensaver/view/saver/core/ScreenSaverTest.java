/*
 * Covers the lock-screen saver in three tests. The first credits a user with 1.5 and lets the
 * welcome activity load resources and money. A screen-off broadcast then opens
 * MMScreenSaverActivity, and the test checks its modules by id: the income text, the task reward
 * drawing and a notification forwarded by the listener service. It ends with a touch sequence that
 * unlocks and sends the unlock broadcast. The second checks that a RepeatModifier keeps x between
 * its start and goal and that stopping a never-started SaverScene does not throw. The third checks
 * the day and hour prefix of TimeUtil's remaining and elapsed times.
 */
package com.fentalix.screensaver.view.saver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fentalix.screensaver.controler.content.HighVersionNotifyCenter;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.view.saver.util.TimeUtil;
import com.fentalix.view.tools.anim.effect.RepeatModifier;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.ModuleState;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.lf.mm.Jobs;
import com.lf.mm.activity.content.MMScreenSaverActivity;
import com.lf.mm.activity.content.WelcomeActivity;
import com.lf.mm.control.AppController;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.server.BackendServer;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.xmlpull.v1.XmlPullParser;

/** The lock-screen saver opened by the screen turning off, its modules, notices and unlock. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest {

	/**
	 * Searches the scene's modules for this id and throws AssertionError naming the id, so a
	 * missing module fails with a clear message instead of a cast or null error.
	 */
	private static BaseModule module(SaverView view, String id) {
		for (Object m : view.getScene().getModules()) {
			if (id.equals(((BaseModule) m).getId()))
				return (BaseModule) m;
		}
		throw new AssertionError("no module " + id);
	}

	/**
	 * Sends a one-pointer event at the exact centre of the rectangle, with down and event time
	 * both set to now and meta state 0.
	 */
	private static void touch(SaverView view, int action, Rect at) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at.exactCenterX(), at.exactCenterY(), 0));
	}

	@Test
	public void screenOffShowsSaverWithIncomeNoticeAndUnlocks() throws Exception {
		BackendServer server = Jobs.server();
		final Application app = RuntimeEnvironment.getApplication();
		BackendServer.User user = server.createUser();
		server.credit(user.id, 1.5, "task");
		UserManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", user.id));

		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Waits for both an applied resource and the day's money; 1.5 is exactly representable, so
		// the == comparison can match.
		Jobs.until(() -> ResourceManager.getInstance(app).getAppliedResourceId() != null
				&& MoneyManager.getInstance(app).getAmounts().getDayMoney() == 1.5);

		// the saver's reminder icon pulses endlessly: frames run as app time passes, not on every idle
		ShadowChoreographer.setPaused(true);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Jobs.pass(100);
		// Skips starts queued by other components until the saver activity appears.
		Intent started;
		do {
			started = Shadows.shadowOf(app).getNextStartedActivity();
		} while (!MMScreenSaverActivity.class.getName().equals(started.getComponent().getClassName()));
		MMScreenSaverActivity saver = Robolectric.buildActivity(MMScreenSaverActivity.class, started).setup().get();
		Jobs.pass(100);
		SaverView view = (SaverView) ((ViewGroup) saver.findViewById(android.R.id.content)).getChildAt(0);
		// The credited 1.5 is shown with two decimals.
		assertEquals("今日收益1.50元", ((TextModule) module(view, "income")).getText());
		// the task module draws its reward by the task image
		final List<String> drawn = new ArrayList<String>();
		// Only drawText is recorded; everything else is drawn onto a plain 480×800 bitmap and
		// ignored.
		module(view, "task").draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		// The task module must draw exactly one text, "+ " followed by the reward.
		assertEquals(Collections.singletonList("+ " + AppController.getReward()), drawn);

		// a WeChat notice, forwarded by the notification listener, reaches the saver
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = "com.tencent.mm";
		// Installs a package named like the notification's sender, so the device knows that
		// package when the notice is posted.
		Shadows.shadowOf(app.getPackageManager()).installPackage(wechat);
		// The expected notice text drops the title's " (2)" suffix and joins title and text with a
		// full-width colon.
		Notification n = new Notification.Builder(app, "c").setContentTitle("张三 (2)").setContentText("晚上吃饭").build();
		// Arguments: package and op package, id 1, no tag, uid 1000, pid 0, the notification, this
		// process's user, no group key, post time 0.
		Robolectric.setupService(HighVersionNotifyCenter.class).onNotificationPosted(new StatusBarNotification(
				"com.tencent.mm", "com.tencent.mm", 1, null, 1000, 0, n, Process.myUserHandle(), null, 0));
		Jobs.pass(100);
		assertEquals("张三 ：晚上吃饭", ((TextModule) module(view, "notice")).getText());

		// let go of the lock outside the unlock area: still locked; across it: unlocked
		Rect lock = new Rect(module(view, "lock").getBounds());
		Rect area = new Rect(module(view, "unlock_area").getBounds());
		// Pressing and releasing on the lock without moving must not finish the saver.
		touch(view, MotionEvent.ACTION_DOWN, lock);
		touch(view, MotionEvent.ACTION_UP, lock);
		assertFalse(saver.isFinishing());
		touch(view, MotionEvent.ACTION_DOWN, lock);
		// Moving onto the unlock area's centre must drag the lock right, and releasing there
		// finishes the saver.
		touch(view, MotionEvent.ACTION_MOVE, area);
		assertTrue("the lock follows the finger", module(view, "lock").getBounds().left > lock.left);
		touch(view, MotionEvent.ACTION_UP, area);
		assertTrue(saver.isFinishing());
		// Scans every broadcast sent so far for the custom "screen_unlock" action.
		boolean sent = false;
		for (Intent i : Shadows.shadowOf(app).getBroadcastIntents())
			sent |= "screen_unlock".equals(i.getAction());
		assertTrue(sent);
		server.stop();
	}

	@Test
	public void absoluteRepeatGoesBackAndUnstartedSceneStops() throws Exception {
		XmlPullParser xml = Xml.newPullParser();
		xml.setInput(new StringReader("<repeat change=\"0\" goal=\"100\" repeat_times=\"-1\" repeat_method=\"-1\"/>"));
		// Advances the parser to the start tag so the constructor can read the attributes.
		xml.next();
		RepeatModifier repeat = new RepeatModifier(xml);
		ModuleState state = new ModuleState();
		state.x = 50;
		repeat.beginRepeat(state);
		int min = 50, max = 50;
		// Starting from x = 50 with goal 100, 300 steps must reach both 50 and 100 and never leave
		// that range, so x goes to the goal and back.
		for (int i = 0; i < 300; i++) {
			repeat.step(state);
			min = Math.min(min, state.x);
			max = Math.max(max, state.x);
		}
		assertEquals(50, min);
		assertEquals(100, max);
		// a scene that was never started stops quietly
		new SaverScene(RuntimeEnvironment.getApplication()).stop();
	}

	@Test
	public void noonTimesCountFromNoon() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
		// The target is 12:30:00 two days from now; milliseconds are left as they are.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_MONTH, 2);
		at.set(Calendar.HOUR_OF_DAY, 12);
		at.set(Calendar.MINUTE, 30);
		at.set(Calendar.SECOND, 0);
		// Example: at 10:00 now, left is two days, two hours and thirty minutes, so the expected
		// prefix is "2天2时". Only the prefix is compared, so the minutes and seconds can drift
		// while the test runs.
		long left = at.getTimeInMillis() - System.currentTimeMillis();
		assertTrue(TimeUtil.getRemainingTime(format.format(at.getTime()))
				.startsWith(left / 86400000 + "天" + left % 86400000 / 3600000 + "时"));
		// Four days back gives 12:30 two days ago, and its elapsed time is checked the same way.
		at.add(Calendar.DAY_OF_MONTH, -4);
		long past = System.currentTimeMillis() - at.getTimeInMillis();
		assertTrue(TimeUtil.getElapsedTime(format.format(at.getTime()))
				.startsWith(past / 86400000 + "天" + past % 86400000 / 3600000 + "时"));
	}
}
