package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.server.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The splash: a fresh device goes to the guide (whose way on is the home), a bound phone to the home. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private static Intent next(Activity a) throws Exception {
		final ShadowActivity s = Shadows.shadowOf(a);
		Jobs.pass(2000);
		Jobs.until(() -> s.peekNextStartedActivity() != null);
		return s.getNextStartedActivity();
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
		u.phone = "13900000001";
		UserManager.getInstance(guide).saveUserInfo(new JSONObject().put("user_id", u.id).put("phone", u.phone));
		splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
		server.stop();
	}
}
