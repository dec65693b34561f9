/*
 * Drives the home activity against a BackendServer from Jobs.server(). The tests seed a user's
 * credits and debits, save that user through UserManager before the home is built, and poll with
 * Jobs.until while background loads update the views. The first test covers the income board, a
 * pull-to-refresh gesture, the details link and page switching. The second builds and destroys the
 * home and checks its pages left no receivers registered. Each test stops the server at its end.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.constant.IncomeBroadcast;
import com.lf.mm.server.BackendServer;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The home: the income board shows the stand-in's amounts, pull-down reloads them, the pages switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Builds one MotionEvent at x = 50 and the given y, dispatches it straight to the view and
	 * recycles it, because obtained events come from a shared pool; a gesture is one DOWN, several
	 * MOVEs and one UP sent through here.
	 */
	private static void touch(View v, int action, float y) {
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 50, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void incomeBoardRefreshAndPages() throws Exception {
		BackendServer server = Jobs.server();
		BackendServer.User u = server.createUser();
		u.phone = "13900000002";
		// A credit of 2.5 and a debit of 1 give a total of 2.50 and a balance of 1.50, which the
		// board shows with two decimals.
		server.credit(u.id, 2.5, "任务奖励");
		server.debit(u.id, 1);
		// The user must be saved before the activity is built, because the home loads the board
		// for whichever user id is stored.
		UserManager.getInstance(RuntimeEnvironment.getApplication())
				.saveUserInfo(new JSONObject().put("user_id", u.id).put("phone", u.phone));
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView all = (TextView) home.findViewById(R.id(home, "tv_all_income"));
		final TextView balance = (TextView) home.findViewById(R.id(home, "tv_balance_income"));
		// The board fills asynchronously, so the total is awaited before the balance is read.
		Jobs.until(() -> all.getText().toString().equals("2.50"));
		assertEquals("余额:1.50", balance.getText().toString());

		// the user earns meanwhile; pulling the board down shows it
		server.credit(u.id, 0.5, "任务奖励");
		View pull = home.findViewById(R.id(home, "main_refresh_view"));
		// DOWN at y = 10, then moves to 100, 400, 700 and 1000, then UP at 1000: a 990 px drag,
		// enough for the refresh view to reload when released.
		touch(pull, MotionEvent.ACTION_DOWN, 10);
		for (int y = 100; y <= 1000; y += 300) {
			touch(pull, MotionEvent.ACTION_MOVE, y);
		}
		touch(pull, MotionEvent.ACTION_UP, 1000);
		// The extra 0.5 credit raises the total from 2.50 to 3.00 and the balance from 1.50 to
		// 2.00.
		Jobs.until(() -> all.getText().toString().equals("3.00"));
		assertEquals("余额:2.00", balance.getText().toString());

		// the board's menu opens the income details
		home.findViewById(R.id(home, "layout_menu_detail")).performClick();
		// The shadow only records the launch; getNextStartedActivity pops that recorded intent,
		// and no activity is actually started.
		assertEquals(IncomeDetailActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// swiping and the bottom bar switch the four pages
		ViewPager pager = (ViewPager) home.findViewById(R.id(home, "main_viewpager"));
		// A fake drag of 80% of the pager width to the left settles on page 1, and the bottom tab
		// for that page must then be selected, so the tabs follow swipes as well as clicks.
		pager.beginFakeDrag();
		pager.fakeDragBy(-pager.getWidth() * 0.8f);
		pager.endFakeDrag();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(home.findViewById(R.id(home, "main_bottom_tab_1")).isSelected());
		home.findViewById(R.id(home, "main_bottom_tab_3")).performClick();
		assertEquals(3, pager.getCurrentItem());
		assertTrue(home.findViewById(R.id(home, "main_bottom_tab_3")).isSelected());
		// The fixed text of the phone row shows that the page at index 3 built its view once its
		// tab was clicked.
		assertEquals("绑定QQ或微信", ((TextView) home.findViewById(R.id(home, "layout_body_phone_text"))).getText().toString());
		server.stop();
	}

	/** The home's pages let go of their receivers when it is destroyed. */
	@Test
	public void destroyedHomeKeepsNoReceivers() throws Exception {
		BackendServer server = Jobs.server();
		UserManager.getInstance(RuntimeEnvironment.getApplication())
				.saveUserInfo(new JSONObject().put("user_id", server.createUser().id));
		// setup() followed by destroy() runs the whole lifecycle, so every receiver the pages
		// registered must have been unregistered by the end.
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		// Both broadcast actions the pages listen for are checked; any receiver still registered
		// whose class name has the checked package prefix fails, with its class name as the
		// message.
		for (String action : new String[] { IncomeBroadcast.INCOME_ADD_ACTION, "com.lf.linghua.user.data.refresh" }) {
			for (BroadcastReceiver r : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action))) {
				assertFalse(r.getClass().getName(), r.getClass().getName().startsWith("com.zentetec"));
			}
		}
		server.stop();
	}
}
