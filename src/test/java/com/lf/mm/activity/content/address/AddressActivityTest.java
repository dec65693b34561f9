/*
 * Drives the address list screen and the address editor against a local BackendServer, with each
 * test signing a user in first and stopping the server at its end. Addresses are written through
 * AddressManager.updateAddress by the save helper. The tests then poll with Jobs.until for the
 * manager's list to reach the expected size before reading it. The list test checks the empty
 * start, the refresh after the add screen returns, and that a row tap sets the default and
 * finishes with the requested result code. The other tests cover receiver cleanup on close and
 * that an edit keeps the area code.
 */
package com.lf.mm.activity.content.address;

import static org.junit.Assert.*;

import android.content.*;
import android.view.View;
import android.widget.*;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.ShopUser;
import com.lf.mm.activity.content.address.edit.AddressEditActivity;
import com.lf.mm.control.address.AddressManager;
import com.lf.mm.control.address.model.UserAddress;
import com.lf.mm.server.BackendServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The address list: empty at first, lists the saved addresses, and a tap makes one the default. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

	@Test
	public void listsAddressesAndChoosesDefault() throws Exception {
		BackendServer server = Jobs.server();
		Context ctx = RuntimeEnvironment.getApplication();
		BackendServer.User u = ShopUser.signIn(server, ctx, 0);
		// The extra 18 is the result code the screen is asked to return; the row tap at the end
		// asserts the activity finishes with exactly this value.
		final AddressActivity a = Robolectric.buildActivity(AddressActivity.class,
				new Intent().putExtra("address_result_key", 18)).setup().get();
		// The value layout being shown marks the end of the first load, so the empty count below
		// is not read before loading has happened.
		Jobs.until(() -> a.findViewById(R.id(a, "goods_address_layout_value")).isShown());
		final ListView list = (ListView) a.findViewById(R.id(a, "goods_address_listview"));
		assertEquals(0, list.getAdapter().getCount());

		save(ctx, u.id, "北京市", "东城区", "110101", "东长安街1号", "13800000001");
		Jobs.until(() -> AddressManager.getInstance(ctx).getAddresses().size() == 1); // one save after the other, as a user does
		save(ctx, u.id, "上海市", "黄浦区", "310101", "南京东路2号", "13800000002");
		Jobs.until(() -> AddressManager.getInstance(ctx).getAddresses().size() == 2);
		a.findViewById(R.id(a, "goods_address_layout_add")).performClick();
		// Answering the add button's request with code 19 plays the editor returning; the adapter
		// must then hold both saved addresses, which requires the return to trigger a reload.
		Shadows.shadowOf(a).receiveResult(Shadows.shadowOf(a).getNextStartedActivityForResult().intent, 19, null);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second save, so its phone text must be the number passed in that call.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("13800000002", ((TextView) row.findViewById(R.id(a, "goods_address_item_text_message_phone"))).getText().toString());

		// One tap must both make this address the default and finish the screen with the result
		// code given in the starting intent.
		list.performItemClick(row, 1, 1);
		assertTrue(a.isFinishing());
		assertEquals(18, Shadows.shadowOf(a).getResultCode());
		assertEquals("南京东路2号", AddressManager.getInstance(ctx).getDefaultAddress().getDetail());
		server.stop();
	}

	@Test
	public void closingUnregistersItsReceiver() throws Exception {
		BackendServer server = Jobs.server();
		ShopUser.signIn(server, RuntimeEnvironment.getApplication(), 0);
		ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class).setup();
		c.get().onBackPressed();
		// After the back press the controller runs the rest of the lifecycle; no receiver left
		// registered with the application may still listen for the load-over action.
		c.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			assertFalse(w.getIntentFilter().hasAction("load_user_address_over"));
		server.stop();
	}

	@Test
	public void editingKeepsTheAreaCode() throws Exception {
		BackendServer server = Jobs.server();
		final Context ctx = RuntimeEnvironment.getApplication();
		BackendServer.User u = ShopUser.signIn(server, ctx, 0);
		save(ctx, u.id, "北京市", "东城区", "110101", "东长安街1号", "13800000001");
		// Only a non-null list is awaited; with a single save, index 0 is the address handed to
		// the editor.
		Jobs.until(() -> AddressManager.getInstance(ctx).getAddresses() != null);
		final AddressEditActivity e = Robolectric.buildActivity(AddressEditActivity.class,
				new Intent().putExtra("address_id_key", AddressManager.getInstance(ctx).getAddresses().get(0).getId())).setup().get();
		Jobs.until(() -> e.findViewById(R.id(e, "goods_address_edit_layout_value")).isShown());
		((EditText) e.findViewById(R.id(e, "goods_address_edit_detail"))).setText("东长安街2号");
		e.addAddressTap(null);
		Jobs.until(() -> e.isFinishing());
		// Index 1, not 0: after the edit the manager's list holds a second entry, which must carry
		// the new detail and still the saved area code 110101.
		UserAddress edited = AddressManager.getInstance(ctx).getAddresses().get(1);
		assertEquals("东长安街2号", edited.getAddress());
		assertEquals("110101", edited.getAddressCode());
		server.stop();
	}

	/**
	 * Builds an address whose first two region parts are both the city argument and whose contact
	 * name is fixed, then hands it to AddressManager for the given user; callers wait on the list
	 * size to see it stored.
	 */
	private static void save(Context ctx, String userId, String city, String area, String code, String detail, String phone) {
		UserAddress addr = new UserAddress();
		addr.setRegion(city, city, area);
		addr.setAreaCode(code);
		addr.setAddress(detail);
		addr.setName("小林");
		addr.setPhone(phone);
		AddressManager.getInstance(ctx).updateAddress(userId, addr);
	}
}
