/*
 * Robolectric tests of MainActivity's home task list. Each test starts its own BackendServer
 * through Jobs.server() and signs a user in before the activity is built. Rows are read by asking
 * the adapter for one view per position after the headers, then joining the name and income texts.
 * The tests cover the new-user rows and the sign tab, what a user-data refresh broadcast removes,
 * and a failed reload with its retry view. The last test checks how TaskListAdapter handles
 * recycled rows.
 */
package com.zentetec.content.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Handler;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.controler.tools.download.DownloadCenter;
import com.lf.mm.Jobs;
import com.lf.mm.activity.content.MainActivity;
import com.lf.mm.activity.content.adapter.TaskListAdapter;
import com.lf.mm.control.AppController;
import com.lf.mm.control.address.ServiceHelper;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.constant.IncomeBroadcast;
import com.lf.mm.server.BackendServer;
import com.zentetec.content.activity.TaskActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The home page's task list: seeded tasks with rewards, new-user rows, the sign tab, failure and retry. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

	private static void signIn(JSONObject user) throws Exception {
		// The manager classes go to Jobs.forget before the user is saved, so the save goes through
		// the UserManager obtained after that call.
		Jobs.forget(UserManager.class, AppController.class, MoneyManager.class, ServiceHelper.class, DownloadCenter.class);
		UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(user);
	}

	/** Each row as "name income", income as shown. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		// Positions start at the header count because a ListView with headers reports them in its
		// adapter's count. For example, with 1 header and 6 tasks getCount() is 7 and positions 1
		// to 6 are read. A null adapter gives an empty list, which the waits keep polling through.
		for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount(); i++) {
			// Each row is made fresh with a null convertView, so reused views never affect what is
			// read.
			View row = a.getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id(list.getContext(), "layout_text_task_name"))).getText() + " "
					+ ((TextView) row.findViewById(R.id(list.getContext(), "layout_text_task_income"))).getText());
		}
		return rows;
	}

	@Test
	public void listsTasksNewUserRowsAndSignTab() throws Exception {
		BackendServer server = Jobs.server();
		BackendServer.User u = server.createUser();
		// Only user_id is saved, so the user has no phone, WeChat or master yet and gets all the
		// new-user rows.
		signIn(new JSONObject().put("user_id", u.id));
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) home.findViewById(R.id(home, "layout_tab_content")).findViewById(R.id(home, "layout_list"));
		Jobs.until(() -> rows(list).size() > 0);
		// a new user: bind/login, invitation code and apprentices first, then the tasks (not the sign-in)
		List<String> rows = rows(list);
		// rewards in yuan, trailing zeros dropped
		assertEquals(Arrays.asList("登陆 2.0", "拜师傅 1.0", "收徒 收益无上限"), rows.subList(0, 3));
		assertEquals("天天消消乐 1.0", rows.get(3));
		assertEquals("记账小助手 0.8", rows.get(4));
		assertFalse(rows.contains("每日签到 收益无上限"));

		home.findViewById(R.id(home, "layout_tab_sign")).performClick();
		// The sign tab swaps the list's content for the single sign-in row, in the same ListView.
		assertEquals(Arrays.asList("每日签到 收益无上限"), rows(list));
		home.findViewById(R.id(home, "layout_tab_task")).performClick();

		// a task row opens the task screen with that task current
		list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list).performClick();
		Intent next = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("list", next.getStringExtra("from"));
		assertEquals("1001", AppController.getInstance(home).getCurrentTask().getId());

		// the user binds a phone and WeChat and enters a master's code: the new-user rows go (MainView.RefreshReceiver)
		u.phone = "13900000003";
		u.props.put("weixin", "wx3");
		u.master = server.createUser().id;
		UserManager.getInstance(home).saveUserInfo(new JSONObject().put("user_id", u.id).put("phone", u.phone)
				.put("weixin", "wx3").put("master_code", server.user(u.master).inviteCode));
		home.sendBroadcast(new Intent("com.lf.linghua.user.data.refresh"));
		Jobs.until(() -> rows(list).get(0).startsWith("收徒"));
		// The old rows 2 to 4 ("收徒", "天天消消乐", "记账小助手") are now rows 0 to 2, so exactly the two
		// rows "登陆" and "拜师傅" went away.
		assertEquals(rows.subList(2, 5), rows(list).subList(0, 3));
		// the account page heard it too
		assertEquals(u.phone, ((TextView) home.findViewById(R.id(home, "layout_body_phone_text"))).getText().toString());
		server.stop();
	}

	@Test
	public void failedLoadShowsRetry() throws Exception {
		BackendServer server = Jobs.server();
		// Unlike the first test, this one signs in the server's first existing user.
		signIn(new JSONObject().put("user_id", server.users().get(0).id));
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewGroup msg = (ViewGroup) home.findViewById(R.id(home, "layout_tab_content")).findViewById(R.id(home, "layout_show_msg"));
		final ListView list = (ListView) home.findViewById(R.id(home, "layout_tab_content")).findViewById(R.id(home, "layout_list"));
		Jobs.until(() -> rows(list).size() > 0);

		// the stand-in stops; an income makes the list reload, which fails
		server.stop();
		home.sendBroadcast(new Intent(IncomeBroadcast.INCOME_ADD_ACTION));
		// A reload failure shows up as exactly one child in the message layout, with the list
		// hidden.
		Jobs.until(() -> msg.getChildCount() == 1);
		assertEquals(View.GONE, list.getVisibility());

		// the stand-in answers again: retry lists the tasks
		server = Jobs.server();
		// The single child of the message layout acts as the retry button.
		msg.getChildAt(0).performClick();
		Jobs.until(() -> msg.getChildCount() == 0 && rows(list).size() > 0);
		assertEquals(View.VISIBLE, list.getVisibility());
		server.stop();
	}
	@Test
	public void recycledRowsShowTheirOwnTask() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// This user has a phone but no WeChat, which is the state where the login row hides its
		// income.
		signIn(new JSONObject().put("user_id", "1").put("phone", "13900000003"));
		TaskInfo login = new TaskInfo();
		login.setId("71");
		login.setName("登陆");
		login.setType(21);
		TaskInfo master = new TaskInfo();
		master.setId("72");
		master.setName("拜师傅");
		master.setType(22);
		// The adapter gets 0 as its resource id and a new Handler bound to the test thread's
		// looper.
		TaskListAdapter adapter = new TaskListAdapter(ctx, 0, Arrays.asList(login, master), new Handler());
		// the phone-only login row hides its income; the row recycled for the next task shows it
		View row = adapter.getView(0, null, null);
		// The view made for the login row is passed back as convertView for the master row.
		adapter.getView(1, row, null);
		// The income view hidden for the login row must become visible again for the master row.
		assertEquals(View.VISIBLE, row.findViewById(R.id(ctx, "layout_text_task_income")).getVisibility());
		// phone and WeChat bound: the login row keeps no listener of the task it showed before
		UserManager.getInstance(ctx).saveUserInfo(new JSONObject().put("user_id", "1").put("phone", "13900000003").put("weixin", "wx3"));
		// With both phone and WeChat bound, the reused view is again given to the login row.
		adapter.getView(0, row, null);
		// The row must have no click listener left over from the master task it showed just
		// before.
		assertFalse(row.hasOnClickListeners());
	}
}
