/*
 * Opens the home screen for a server user with known credits and checks the income board's
 * amounts. It then restarts with the server stopped and the money manager's singleton cleared, to
 * show the same amounts come from device storage. A second test checks that a change of income
 * refetches from the server only once 5 s have passed since the last refresh.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.server.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The amounts refreshed from the server are kept on the device: the next start shows them offline. */
@RunWith(RobolectricTestRunner.class)
public class IncomeBoardTest {

	@Test
	public void refreshedAmountsAreShownAgainOffline() throws Exception {
		BackendServer server = Jobs.server();
		BackendServer.User u = server.createUser();
		// Credits of 2.5 and 0.3 give a total of 2.80; after a debit of 1, the balance is 1.80.
		server.credit(u.id, 2.5, "任务奖励");
		server.credit(u.id, 0.3, "好友分成");
		server.debit(u.id, 1);
		UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new JSONObject().put("user_id", u.id));
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView all = home.findViewById(R.id(home, "tv_all_income"));
		Jobs.until(() -> all.getText().toString().equals("2.80"));
		assertEquals("余额:1.80", ((TextView) home.findViewById(R.id(home, "tv_balance_income"))).getText().toString());

		// the next start, with no server: the refresh fails and the board shows what the device kept
		server.stop();
		// Cleared so the restarted screen gets a new manager that can only read what the device
		// kept.
		Jobs.forget(MoneyManager.class);
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The board is checked only after the failure toast appears, so the values shown cannot
		// have come from this refresh.
		Jobs.until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2.80", ((TextView) home.findViewById(R.id(home, "tv_all_income"))).getText().toString());
		assertEquals("余额:1.80", ((TextView) home.findViewById(R.id(home, "tv_balance_income"))).getText().toString());
		// The kept day amount is 2.8, the sum of the two credits, not the balance.
		assertEquals(2.8, MoneyManager.getInstance(home).getAmounts().getDayMoney(), 1e-9);
	}

	/** An income change redraws the board from the kept amounts; 5 s after the last refresh it asks the server again. */
	@Test
	public void incomeChangeRefreshesOnlyAfterTheDelay() throws Exception {
		BackendServer server = Jobs.server();
		BackendServer.User u = server.createUser();
		server.credit(u.id, 2.5, "任务奖励");
		UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new JSONObject().put("user_id", u.id));
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView all = home.findViewById(R.id(home, "tv_all_income"));
		Jobs.until(() -> all.getText().toString().equals("2.50"));
		server.credit(u.id, 0.5, "任务奖励");
		// A real sleep past the 5 s delay, so this changeIncome refetches and the board shows 2.50
		// + 0.50 = 3.00.
		Thread.sleep(5000);
		home.changeIncome();
		Jobs.until(() -> all.getText().toString().equals("3.00"));
		server.credit(u.id, 0.5, "任务奖励");
		// Called right after a refresh, inside the delay, so the credit that brings the server to
		// 3.50 is not fetched: after 1 s of app time the board still reads 3.00.
		home.changeIncome();
		Jobs.pass(1000);
		assertEquals("3.00", all.getText().toString());
		server.stop();
	}
}
