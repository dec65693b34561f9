/*
 * Tests the three exchange tabs on the home screen for a user signed in with a balance of 30.
 * Before each test a BackendServer starts, ShopUser signs the user in and returns the home, and
 * after each test the server stops. Each test opens one tab by view name and type code through
 * ShopUser, waits for its adapter, fills the form and hands over to confirm(). confirm checks the
 * dialog's rows, confirms the order and checks the success screen and the server-side balance.
 */
package com.lf.mm.activity.content.View.alipay;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.ShopUser;
import com.lf.mm.activity.content.MainActivity;
import com.lf.mm.activity.content.exchange.*;
import com.lf.mm.control.exchange.model.ExchangeFormat;
import com.lf.mm.server.BackendServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The exchange page of the home screen: phone credit ("5"), Alipay ("6") and QQ coins ("7"), 30 yuan on the account. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTabsTest {
	private BackendServer server;
	private BackendServer.User u;
	private MainActivity home;

	@Before
	public void signIn() throws Exception {
		server = Jobs.server();
		// Every expected balance below is this 30 minus the order amount, for example 30 - 10 =
		// 20.
		u = ShopUser.signIn(server, RuntimeEnvironment.getApplication(), 30);
		home = ShopUser.home();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void phoneCredit() throws Exception {
		final ExchangeTelchargeFragment f = (ExchangeTelchargeFragment) ShopUser.openExchangeTab(home, "main_exchange_telcharge", "5");
		Jobs.until(() -> f.adapter != null);
		GridView grid = (GridView) f.getView().findViewById(R.id(home, "exchange_telcharge_grid"));
		assertEquals(3, grid.getAdapter().getCount());
		// 50 yuan, more than the 30: the tab says so itself and sends no order
		grid.performItemClick(null, 2, 2);
		// The button shows the insufficient-balance text, and clicking it must open no order
		// dialog and leave the server balance at 30.
		assertEquals("余额不足", f.sureButton.getText().toString());
		f.phoneEdit.setText("13912345678");
		f.sureButton.performClick();
		assertFalse(ShadowDialog.getLatestDialog() instanceof OrderConfirmDialog);
		assertEquals(30, server.user(u.id).balance, 0.001);
		grid.performItemClick(null, 0, 0);
		// Seven digits are too few, so the click must leave no dialog showing.
		f.phoneEdit.setText("1391234"); // refused before the dialog
		f.sureButton.performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		f.phoneEdit.setText("13912345678");
		f.sureButton.performClick();
		// Position 0 is the 10 denomination, leaving 20.
		confirm("10", "13912345678", null, 20);
		assertFalse(f.progressDialog.isShowing());
	}

	@Test
	public void alipay() throws Exception {
		final ExchangeAlipayFragment f = (ExchangeAlipayFragment) ShopUser.openExchangeTab(home, "main_exchange_alipay", "6");
		Jobs.until(() -> f.adapter != null);
		f.accountInput.setText("pay@example.com");
		f.submitButton.performClick();
		// Without a name the tab toasts the name-missing string and opens no order dialog.
		assertEquals(home.getString(R.string(home, "ssmm_exchange_alipay_name_null")), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlipayOrderDialog);
		f.nameInput.setText("林小");
		f.submitButton.performClick();
		confirm("10", "pay@example.com", "林小", 20);
	}

	@Test
	public void alipayAfterItsViewIsMadeAgain() throws Exception {
		final ExchangeAlipayFragment f = (ExchangeAlipayFragment) ShopUser.openExchangeTab(home, "main_exchange_alipay", "6");
		Jobs.until(() -> f.adapter != null);
		// Detaching and attaching with commitNow rebuilds the fragment's view synchronously; the
		// inputs are then set through the fragment's fields, so those must refer to the rebuilt
		// widgets for the order to carry them.
		home.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
		home.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
		f.accountInput.setText("pay@example.com");
		f.nameInput.setText("林小");
		f.submitButton.performClick();
		confirm("10", "pay@example.com", "林小", 20);
	}

	@Test
	public void qqCoins() throws Exception {
		final ExchangeQqFragment f = (ExchangeQqFragment) ShopUser.openExchangeTab(home, "main_exchange_QQ", "7");
		Jobs.until(() -> f.adapter != null);
		// The first adapter is kept so the wait can tell when the retry has loaded a new one.
		final ChargeAdapter first = f.adapter;
		f.failView.performClick(); // the retry reloads the QQ tab itself
		Jobs.until(() -> f.adapter != first);
		// The first item's price is 5, so confirming leaves 30 - 5 = 25.
		assertEquals("5", ((ExchangeFormat) f.adapter.getItem(0)).getOldPrice());
		f.phoneEdit.setText("10002003");
		f.sureButton.performClick();
		confirm("5", "10002003", null, 25);
	}

	/** Checks the confirm dialog's rows, confirms, and waits for the success screen and the new balance. */
	private void confirm(String amount, String account, String name, double balance) throws Exception {
		// Tabs that pass a null name skip the dialog's third row.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(amount, text(d, "txt_one_value"));
		assertEquals(account, text(d, "txt_two_value"));
		if (name != null)
			assertEquals(name, text(d, "txt_three_value"));
		d.findViewById(R.id(home, "btn_ok")).performClick();
		// The order goes through the server asynchronously, so the success launch is awaited
		// before the balance is read.
		Jobs.until(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(ExchangeSuccessActivity.class.getName(),
				Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(balance, server.user(u.id).balance, 0.001);
	}

	private String text(Dialog d, String id) {
		// Ids are resolved through home because the dialog uses the same app resources.
		return ((TextView) d.findViewById(R.id(home, id))).getText().toString();
	}
}
