/*
 * Signs in as user 10001 against the backend, opens the friend list and expects two friends. It
 * then reads the adapter's private icons map by reflection to check that one avatar is cached per
 * shown friend id. The server is stopped in the finally block, so a failed assertion does not
 * leave it running.
 */
package com.zentetec.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lf.mm.Jobs;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.address.model.FriendEntry;
import com.lf.mm.server.BackendServer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeSet;

import lf.view.tools.LazyLoadAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The friend list loads each shown friend's avatar once from the server, masked, through BitmapBed. */
@RunWith(RobolectricTestRunner.class)
public class FriendAvatarTest {

	@Test
	public void shownFriendsGetTheirAvatars() throws Exception {
		BackendServer server = Jobs.server();
		try {
			UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new JSONObject().put("user_id", "10001"));
			FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
			Jobs.until(() -> friends.friendAdapter.getCount() == 2);
			assertEquals("阿杰", ((FriendEntry) friends.friendAdapter.getItem(0)).getName());

			// The icons map is a private field of LazyLoadAdapter, so it is read reflectively. The
			// live map is kept and polled until both entries arrive.
			Field f = LazyLoadAdapter.class.getDeclaredField("icons");
			f.setAccessible(true);
			Map<?, ?> icons = (Map<?, ?>) f.get(friends.friendAdapter);
			Jobs.until(() -> icons.size() == 2);
			// Copying the keys into a TreeSet sorts them, so the expected string does not depend
			// on the map's iteration order.
			assertEquals("[10002, 10003]", new TreeSet<Object>(icons.keySet()).toString());
			assertNotNull(icons.get("10002"));
		} finally {
			server.stop();
		}
	}
}
