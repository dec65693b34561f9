/*
 * Exercises the sign-in and phone-binding screens for the fresh user from the base class. Covered:
 * a social login that hands off to the binding screen, a wrong code and then the right SMS code,
 * the server record and newbie step that the bind updates, logging in as another user whose number
 * is already bound, and a bind whose reply arrives after its screen is destroyed. enterPhone and
 * commit play the user's typing and taps. newUserRows counts the task list's type-21 rows, which
 * the first test expects to fall from one to none once the bind is credited.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.NewUser;
import com.lf.mm.activity.content.QQWXLoginActivity;
import com.lf.mm.control.AppController;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.server.AccountApi;
import com.lf.mm.server.BackendServer;
import com.zentetec.content.view.TaskListContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The new user's sign-in: WeChat login, then binding a phone by SMS code; logging in with a bound number. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends NewUser {

	/**
	 * Builds the screen from the given intent, types the number and taps next, which requests an
	 * SMS code; callers then wait for that code to appear on the server.
	 */
	BindPhoneActivity enterPhone(Intent intent, String phone) throws Exception {
		BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
		a.phoneEdit.setText(phone);
		a.findViewById(R.id(a, "login_btn_next")).performClick();
		return a;
	}

	void commit(BindPhoneActivity a, String code) throws Exception {
		a.codeEdit.setText(code);
		// Set to -1 before each tap, so two commits in quick succession, as the first test makes,
		// both pass the screen's click-time check.
		a.lastClickTime = -1;
		a.findViewById(R.id(a, "btn_commit")).performClick();
	}

	/**
	 * Makes the list show, then counts only TaskInfo items of type 21; other adapter items fail
	 * the instanceof check and are skipped.
	 */
	static int newUserRows(TaskListContainerView tasks) {
		tasks.showTaskList();
		ListAdapter rows = tasks.getListView().getAdapter();
		int n = 0;
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) instanceof TaskInfo && ((TaskInfo) rows.getItem(i)).getType() == 21)
				n++;
		return n;
	}

	@Test
	public void newUserSignsInWithWechatAndBindsPhone() throws Exception {
		TaskListContainerView tasks = new TaskListContainerView(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals(1, newUserRows(tasks));
		QQWXLoginActivity login = Robolectric.buildActivity(QQWXLoginActivity.class,
				new Intent(app, QQWXLoginActivity.class).putExtra("jump", "BindPhoneActivity")).setup().get();
		login.findViewById(R.id(login, "login_btn_wechat")).performClick();
		Jobs.until(() -> login.isFinishing());
		String id = UserManager.getInstance(app).getUser().getUserId();
		// After the login, the server must hold the value 10001 under the user's weixin property.
		assertEquals("10001", server.user(id).props.get("weixin"));
		Intent next = Shadows.shadowOf(login).getNextStartedActivity();
		assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());

		String phone = "13800001111";
		BindPhoneActivity a = enterPhone(next, phone);
		Jobs.until(() -> AccountApi.lastSmsCode(server, phone) != null);
		String code = AccountApi.lastSmsCode(server, phone);
		// Chooses a code certain to differ from the real one: 654321 if the sent code is 123456,
		// otherwise 123456.
		commit(a, code.equals("123456") ? "654321" : "123456");
		Jobs.until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		commit(a, code);
		Jobs.until(() -> a.isFinishing());
		assertEquals(phone, server.user(id).phone);
		// Step 0 of the newbie task is the bind step. It is polled because the credit comes after
		// the bind's reply.
		TaskStep bind = (TaskStep) AppController.getInstance(app).getNewbieTask().getSteps().get(0);
		Jobs.until(() -> bind.isFinished());

		UserInfoActivity me = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// The user info screen, built fresh, must read the bound number.
		assertEquals(phone, ((TextView) me.findViewById(R.id(me, "layout_body_phone_text"))).getText().toString());
		// the credited step's income broadcast makes the list reload from the server
		Jobs.until(() -> newUserRows(tasks) == 0);
	}

	@Test
	public void boundNumberOffersLoginAndSwitchesTheUser() throws Exception {
		// A second server user already owns the number, so entering it raises a dialog offering to
		// log in instead. clickText is retried until both the dialog and its button exist.
		BackendServer.User other = server.createUser();
		other.phone = "13900002222";
		BindPhoneActivity a = enterPhone(new Intent(), other.phone);
		Jobs.until(() -> NewUser.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接登陆"));
		Jobs.until(() -> AccountApi.lastSmsCode(server, other.phone) != null);
		commit(a, AccountApi.lastSmsCode(server, other.phone));
		Jobs.until(() -> a.isFinishing());
		// After the code is committed, the device's current user is the other account.
		assertEquals(other.id, UserManager.getInstance(app).getUser().getUserId());
	}

	@Test
	public void bindAnsweredAfterTheUserLeftIsKept() throws Exception {
		String phone = "13800003333";
		// Kept as a controller so the screen can be destroyed right after the commit, while the
		// reply may still be pending.
		ActivityController<BindPhoneActivity> screen = Robolectric.buildActivity(BindPhoneActivity.class).setup();
		BindPhoneActivity a = screen.get();
		a.phoneEdit.setText(phone);
		a.findViewById(R.id(a, "login_btn_next")).performClick();
		Jobs.until(() -> AccountApi.lastSmsCode(server, phone) != null);
		commit(a, AccountApi.lastSmsCode(server, phone));
		screen.pause().stop().destroy();
		// With no screen left, the device's user record must still take the number, the bind step
		// must still be credited, and a user-data refresh broadcast must have been sent.
		Jobs.until(() -> phone.equals(UserManager.getInstance(app).getUser().getPhone()));
		TaskStep bind = (TaskStep) AppController.getInstance(app).getNewbieTask().getSteps().get(0);
		Jobs.until(() -> bind.isFinished());
		assertTrue(Shadows.shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.lf.linghua.user.data.refresh".equals(i.getAction())));
	}
}
