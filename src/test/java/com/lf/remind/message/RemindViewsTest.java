/*
 * Drives the lock-screen saver under Robolectric against a backend that holds one pushed entry,
 * and checks three things: the reminder icon and strip it shows, how notices from another
 * installed app are merged into one row, and that closing the saver unregisters its receivers.
 * Setup pauses the choreographer, clears the push manager's singleton, queues the entry on the
 * server, starts the activity and polls until the icon is visible. Every test starts from that
 * state, and the server is stopped afterwards. passUntil polls a condition while app time passes,
 * and find walks the view tree depth first.
 */
package com.lf.remind.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.HighVersionNotifyCenter;
import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.activity.content.InviteFriendActivity;
import com.lf.mm.activity.content.MMScreenSaverActivity;
import com.lf.mm.server.BackendServer;
import com.lf.mm.server.CommApi;
import com.lafeng.remind.message.push.PushMessageManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The reminder views on the lock screen, for a pushed entry and for other apps' notices.
 * The pulsing icon's animation never ends, so frames must wait for app time (paused choreographer).
 */
@RunWith(RobolectricTestRunner.class)
public class RemindViewsTest {

	private BackendServer server;
	private ActivityController<MMScreenSaverActivity> controller;
	private MMScreenSaverActivity saver;
	private MsgRemindView icon;

	@Before
	public void openSaverWithAPushedEntry() throws Exception {
		server = Jobs.server();
		// Set before the activity is built, so its very first frames already wait on app time.
		ShadowChoreographer.setPaused(true);
		// Forgotten before the entry is pushed, so the manager the saver uses is created only
		// after the entry is on the server.
		Jobs.forget(PushMessageManager.class);
		CommApi.pushEntry(server, "push_invite");
		controller = Robolectric.buildActivity(MMScreenSaverActivity.class).setup();
		saver = controller.get();
		// If no such view exists, find returns null and the poll below throws, which fails setup.
		icon = find(saver.getWindow().getDecorView(), MsgRemindView.class);
		// The icon's visibility can lag behind the activity's setup, so it is polled rather than
		// asserted.
		passUntil(() -> icon.getVisibility() == View.VISIBLE);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void pushedEntryShowsAndATapOpensIt() throws Exception {
		RemindSpecialToolView strip = find(saver.getWindow().getDecorView(), RemindSpecialToolView.class);
		TextView text = strip.findViewById(R.id(saver, "remind_content_text"));
		assertEquals("邀请好友，收益翻倍", text.getText().toString());

		// The icon tap and then the tap on the strip's row must each start the invite screen.
		// getNextStartedActivity consumes the intent it returns, so the second assertion sees only
		// the second start.
		icon.performClick();
		assertEquals(InviteFriendActivity.class.getName(),
				Shadows.shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
		((View) text.getParent()).performClick();
		assertEquals(InviteFriendActivity.class.getName(),
				Shadows.shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
		// Once its row has been tapped, the strip is left with no children.
		assertEquals(0, strip.getChildCount());
	}

	@Test
	public void twoNoticesOfAnAppShowReceivedTwo() throws Exception {
		// The notices' source package is installed first so the package manager knows it; the
		// notify center is then created as a service to receive the postings.
		PackageInfo chat = new PackageInfo();
		chat.packageName = "com.tencent.mm";
		chat.applicationInfo = new ApplicationInfo();
		chat.applicationInfo.packageName = chat.packageName;
		Shadows.shadowOf(saver.getPackageManager()).installPackage(chat);
		HighVersionNotifyCenter center = Robolectric.setupService(HighVersionNotifyCenter.class);
		RemindToolView tool = find(saver.getWindow().getDecorView(), RemindToolView.class);

		// the pushed entry is still queued in the pulsing icon when the notices arrive
		center.onNotificationPosted(notice("你好"));
		// One child in the tool view means the first notice's row has been added.
		passUntil(() -> tool.getChildCount() == 1);
		TextView text = tool.findViewById(R.id(saver, "remind_content_text"));
		assertEquals("张三:你好", text.getText().toString());
		// A second notice from the same package replaces that row's text with a count instead of
		// adding a row, which the child count of 1 confirms. The icon then holds two pending
		// intents.
		center.onNotificationPosted(notice("在吗"));
		passUntil(() -> text.getText().toString().equals("收到2条消息"));
		assertEquals(1, tool.getChildCount());
		assertEquals(2, icon.pendingIntents.size());
	}

	@Test
	public void closedSaverLeavesNoReceiverBehind() {
		// Runs the saver's full teardown. Every receiver still registered with the application is
		// then checked, and any whose class lies in the reminder package fails the test with its
		// class name as the message.
		controller.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			assertFalse(w.getBroadcastReceiver().getClass().getName(), w.getBroadcastReceiver().getClass().getName().startsWith("com.lf.remind.message."));
	}

	private StatusBarNotification notice(String text) {
		// The notice goes on channel "chat" with a fixed title and the given text. The wrapper
		// names the chat package as both package and op package, with id 1, no tag, the caller's
		// user handle and the current time.
		Notification n = new Notification.Builder(saver, "chat").setContentTitle("张三").setContentText(text).build();
		return new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, 0, 0, n,
				Process.myUserHandle(), null, System.currentTimeMillis());
	}

	/**
	 * Checks the condition up to 100 times with 100 ms passed between checks, so at most about 10
	 * s of app time. The final call reports whether it ever held; for example, a condition that
	 * first holds on the third check stops the loop after two passes.
	 */
	private static void passUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++)
			Jobs.pass(100);
		assertTrue("timed out", condition.call());
	}

	/**
	 * Returns the first view of the type in depth-first pre-order, the root itself included, or
	 * null when none matches. For a view that is not a group, the instanceof guard ends the loop
	 * at once.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}
}
