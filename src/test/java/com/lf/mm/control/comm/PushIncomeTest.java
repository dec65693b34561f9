/*
 * Starts WelcomeActivity to get a registered user, then opens the home MainActivity and reads its
 * total income. The server then adds 2.5, and the test waits for the board to show the raised
 * total and balance in two-decimal form. The server is stopped in finally, so a failed wait does
 * not leave it running.
 */
package com.lf.mm.control.comm;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.activity.content.WelcomeActivity;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.server.BackendServer;
import com.lf.mm.server.CommApi;
import com.zentetec.content.activity.MainActivity;

import java.text.DecimalFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: income the server adds on its own reaches the home board through the message channel. */
@RunWith(RobolectricTestRunner.class)
public class PushIncomeTest {

	@Test
	public void addIncomeMessageRaisesTheHomeBoard() throws Exception {
		BackendServer server = Jobs.server();
		try {
			// the start registers the device's user and logs it in to the channel
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			Jobs.until(() -> UserManager.getInstance(welcome).getUser().getUserId() != null);
			MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
			TextView all = home.findViewById(R.id(home, "tv_all_income"));
			TextView balance = home.findViewById(R.id(home, "tv_balance_income"));
			// The starting total is read only once the board has text, so before is parsed from a
			// loaded value.
			Jobs.until(() -> all.getText().length() > 0);
			double before = Double.parseDouble(all.getText().toString());

			CommApi.addIncome(server, UserManager.getInstance(home).getUser().getUserId(), 2.5, "好友分成");
			Jobs.pass(10000);
			// For example, a total of 0.00 must become 2.50, in the same two-decimal form the
			// board shows.
			String raised = new DecimalFormat("0.00").format(before + 2.5);
			Jobs.until(() -> all.getText().toString().equals(raised));
			assertEquals("余额:" + raised, balance.getText().toString());
		} finally {
			server.stop();
		}
	}
}
