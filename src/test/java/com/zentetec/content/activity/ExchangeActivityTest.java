/*
 * Runs the exchange screen for a backend user signed in with a coin balance, and each test owns
 * and stops its own server. One test fills in a phone number, confirms the order dialog, and
 * checks the success screen and the debited balance. The other builds the screen after stopping
 * its server and expects the failure view with the loading dialog closed.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.*;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.ShopUser;
import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.server.BackendServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The coin exchange screen: phone top-up of the shop's product "1", priced against the balance. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

	@Test
	public void topsUpPhoneWithCoins() throws Exception {
		BackendServer server = Jobs.server();
		BackendServer.User u = ShopUser.signIn(server, RuntimeEnvironment.getApplication(), 30);
		final ExchangeActivity a = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		// phoneListView is set only once the screen's data has loaded, and the record counts
		// asserted next come from that load.
		Jobs.until(() -> a.phoneListView != null);
		assertEquals(3, a.phoneRecords.size());
		assertEquals(2, a.payRecords.size());
		Button submit = (Button) a.phoneListView.findViewById(R.id(a, "btn_submit"));
		assertEquals("提交订单", submit.getText().toString());

		((EditText) a.phoneListView.findViewById(R.id(a, "login_edittext_phone"))).setText("13912345678");
		submit.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The confirm dialog repeats the price and the number; a balance of 30 minus a price of
		// 10.0 leaves 20 on the server.
		assertEquals("10.0", ((TextView) d.findViewById(R.id(a, "txt_one_value"))).getText().toString());
		assertEquals("13912345678", ((TextView) d.findViewById(R.id(a, "txt_two_value"))).getText().toString());
		d.findViewById(R.id(a, "btn_ok")).performClick();
		// The success screen starts only after the order's reply, so the intent is peeked while
		// waiting and consumed only in the assertion.
		Jobs.until(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(ExchangeSuccessActivity.class.getName(),
				Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(20, server.user(u.id).balance, 0.001);
		server.stop();
	}

	@Test
	public void failedLoadGivesWayToRetry() throws Exception {
		BackendServer server = Jobs.server();
		ShopUser.signIn(server, RuntimeEnvironment.getApplication(), 5);
		// Stopped before the screen is built, so every load the screen makes fails.
		server.stop();
		final ExchangeActivity a = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		Jobs.until(() -> a.failView.isShown());
		assertEquals(false, a.loadingDialog.isShowing());
	}
}
