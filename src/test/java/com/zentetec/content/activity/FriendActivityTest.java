/*
 * Checks the apprentice list against server users whose master is the test's new user. Covered:
 * pages of ten rows, a scroll to the end that loads the eleventh, each row's name and income, a
 * pull-down that empties and reloads the list without duplicates, and the empty-state panel for a
 * user with no apprentices. touch builds raw motion events for the pull gesture, and scrollToEnd
 * imitates a fling that stops at the bottom.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.NewUser;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.server.BackendServer;
import com.zentetec.content.view.NoFriendView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The apprentice list. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest extends NewUser {

	static void touch(View v, int action, float y) {
		// Both timestamps are "now" and x is fixed at 10; only the action and the y position vary
		// between calls.
		v.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	/** Scrolls the list to its last row and stops there, which loads the next page. */
	static void scrollToEnd(FriendActivity a) throws Exception {
		a.friendListView.scrollListBy(100000);
		// Gives the list app time to lay out after the jump, before the idle state is reported to
		// its scroll listener.
		Jobs.pass(100);
		a.friendListView.onScrollStateChanged(a.friendListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void showsApprenticesWithIncomeAndRefreshesWithoutDuplicates() throws Exception {
		// Eleven friends, one more than the first page of ten, each credited 3.5, which a row
		// shows as ￥3.50. Only friend 0 gets a distinct name, so row 0 can be checked by name.
		for (int i = 0; i < 11; i++) {
			BackendServer.User friend = server.createUser();
			friend.name = i == 0 ? "小徒弟" : "徒弟" + i;
			friend.master = UserManager.getInstance(app).getUser().getUserId();
			server.credit(friend.id, 3.5, "任务奖励");
		}
		FriendActivity a = Robolectric.buildActivity(FriendActivity.class).setup().get();
		Jobs.until(() -> a.friends.size() == 10);
		scrollToEnd(a);
		Jobs.until(() -> a.friends.size() == 11);
		assertEquals(View.VISIBLE, a.friendListView.getVisibility());
		View row = a.friendAdapter.getView(0, null, a.friendListView);
		assertEquals("小徒弟", ((TextView) row.findViewById(R.id(a, "text_friend_name"))).getText().toString());
		assertEquals("￥3.50", ((TextView) row.findViewById(R.id(a, "text_friend_income"))).getText().toString());

		// Back at the top, a down, a move at the same y and a move 2000 px lower form a pull-down.
		// The list is empty right after the up, then refills with a first page of 10.
		a.friendListView.scrollListBy(-100000);
		touch(a.friendListView, MotionEvent.ACTION_DOWN, 0);
		touch(a.friendListView, MotionEvent.ACTION_MOVE, 0);
		touch(a.friendListView, MotionEvent.ACTION_MOVE, 2000);
		touch(a.friendListView, MotionEvent.ACTION_UP, 2000);
		assertEquals(0, a.friends.size());
		Jobs.until(() -> a.friends.size() == 10);
		// Waits past any late second page, so the adapter count of 10 proves that nothing was
		// appended twice.
		Jobs.pass(500);
		assertEquals(10, a.friendAdapter.getCount());
		// the header is gone, and paging starts again
		Jobs.pass(100);
		// A first visible position of 0 with a zero-height first child shows the pull header
		// collapsed; another scroll to the end then pages up to 11 again.
		assertEquals(0, a.friendListView.getFirstVisiblePosition());
		assertEquals(0, a.friendListView.getChildAt(0).getHeight());
		scrollToEnd(a);
		Jobs.until(() -> a.friends.size() == 11);
	}

	@Test
	public void userWithoutFriendsSeesTheNoFriendsPanel() throws Exception {
		FriendActivity a = Robolectric.buildActivity(FriendActivity.class).setup().get();
		// Polled until the content layout's first child is the no-friends panel.
		Jobs.until(() -> a.contentLayout.getChildCount() > 0 && a.contentLayout.getChildAt(0) instanceof NoFriendView);
	}
}
