/*
 * Checks where the welcome activity leads. A fresh device goes to the guide and from there to the
 * home, and a saved user with a phone goes straight to the home. The guide's bind-phone path ends
 * with the new-user reward credited on the server. Before each test the managers' singletons and
 * InitManager are forgotten, so nothing from an earlier test marks the device as set up.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.NewUser;
import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.control.InitManager;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.server.AccountApi;
import com.lf.mm.server.BackendServer;
import com.zentetec.content.activity.BindPhoneActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The splash: a fresh device goes to the guide (whose way on is the home), a bound phone to the home. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Lets 2000 ms pass so delayed launches can fire, then polls until an intent is recorded and
	 * pops it.
	 */
	private static Intent next(Activity a) throws Exception {
		final ShadowActivity s = Shadows.shadowOf(a);
		Jobs.pass(2000);
		Jobs.until(() -> s.peekNextStartedActivity() != null);
		return s.getNextStartedActivity();
	}

	/** A fresh device for each test: the managers' singletons go. */
	@Before
	public void freshDevice() throws Exception {
		// NewUser.SINGLETONS holds class names, which are loaded by name so Jobs can forget their
		// instances.
		for (String c : NewUser.SINGLETONS)
			Jobs.forget(Class.forName(c));
		Jobs.forget(InitManager.class);
	}

	@Test
	public void splashChoosesGuideOrHome() throws Exception {
		BackendServer server = Jobs.server();
		// fresh device: the resources unpack, then the guide
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), next(splash).getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id(guide, "guide_btn_start")).performClick();
		assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());

		// a user whose phone is bound: the home directly (resources already unpacked)
		BackendServer.User u = server.createUser();
		// Saving a user with a phone after the guide makes the second splash treat the account as
		// bound.
		u.phone = "13900000001";
		UserManager.getInstance(guide).saveUserInfo(new JSONObject().put("user_id", u.id).put("phone", u.phone));
		splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// InitManager is not forgotten between the two splashes, so the second does not unpack the
		// resources again.
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
		server.stop();
	}

	@Test
	public void bindingThePhoneFromTheGuideEarnsTheNewUserReward() throws Exception {
		BackendServer server = Jobs.server();
		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), next(splash).getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id(guide, "guide_btn_bind_phone")).performClick();
		// The bind screen is built from the guide's own intent so whatever extras the guide set
		// reach it.
		Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, Shadows.shadowOf(guide).getNextStartedActivity()).setup().get();
		String phone = "13800002222";
		((TextView) bind.findViewById(R.id(bind, "login_edittext_phone"))).setText(phone);
		// The next button requests an SMS code for the typed number; AccountApi.lastSmsCode stays
		// null until the server has issued one.
		bind.findViewById(R.id(bind, "login_btn_next")).performClick();
		Jobs.until(() -> AccountApi.lastSmsCode(server, phone) != null);
		((TextView) bind.findViewById(R.id(bind, "register_edittext_code"))).setText(AccountApi.lastSmsCode(server, phone));
		bind.findViewById(R.id(bind, "btn_commit")).performClick();
		// The bind screen finishing itself marks the commit as done.
		Jobs.until(() -> bind.isFinishing());
		BackendServer.User u = server.userByPhone(phone);
		// The reward is credited after binding, so the balance is awaited and must then be exactly
		// 2.0 within float tolerance.
		Jobs.until(() -> u.balance > 0);
		assertEquals(2.0, u.balance, 1e-9);
		server.stop();
	}
}
