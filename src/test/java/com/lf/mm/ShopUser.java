package com.lf.mm;

import android.content.*;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fentalix.tool.R;
import com.lf.mm.activity.content.MainActivity;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.server.BackendServer;

import org.json.JSONObject;
import org.robolectric.*;

/** For the exchange and goods tests: a user of the stand-in with a balance, signed in on a fresh device. */
public final class ShopUser {

	private ShopUser() {
	}

	public static BackendServer.User signIn(BackendServer server, Context ctx, double balance) throws Exception {
		// The names are suffixes; "com.lf." is prepended when each class is loaded.
		for (String c : new String[] { "mm.control.money.MoneyManager", "mm.control.address.UserManager",
				"mm.control.address.ServiceHelper", "mm.control.exchange.ExchangeManager", "mm.control.address.AddressManager",
				"controler.tools.download.DownloadCenter", "controler.tools.NetWorkManager" })
			Jobs.forget(Class.forName("com.lf." + c));
		BackendServer.User u = server.createUser();
		// Built from the user id, e.g. an id of 42 gives "139000042".
		u.phone = "1390000" + u.id;
		server.credit(u.id, balance, "任务奖励");
		UserManager.getInstance(ctx).saveUserInfo(new JSONObject().put("user_id", u.id).put("phone", u.phone)
				.put("create_time", u.createTime).put("invite_code", u.inviteCode).put("user_name", "小林"));
		final boolean[] done = { false };
		// The refresh must succeed before returning, so the test starts with the balance already
		// loaded; a failure throws with the server's message.
		MoneyManager.getInstance(ctx).refresh(new IncomeCallback() {
			public void onFailure(int code, String message) {
				throw new AssertionError(message);
			}

			public void onSuccess(Object result) {
				done[0] = true;
			}
		});
		Jobs.until(() -> done[0]);
		return u;
	}

	/** Opens the home screen's exchange page, taps the tab button and waits for the tab's fragment (tag = tab id). */
	public static Fragment openExchangeTab(final MainActivity home, String button, final String tabId) throws Exception {
		// Page index 2 is selected first; the tab button is then looked up by the given name, and
		// the test waits until it is shown before clicking.
		home.setCurItem(2);
		final View tab = home.findViewById(R.id(home, button));
		Jobs.until(() -> tab.isShown());
		tab.performClick();
		// The fragment is found by the tab id used as its tag, waiting until it is added.
		Jobs.until(() -> home.getSupportFragmentManager().findFragmentByTag(tabId) != null);
		return home.getSupportFragmentManager().findFragmentByTag(tabId);
	}

	public static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
}
