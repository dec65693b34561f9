/*
 * Exercises GoodsOrderActivity for goods 301, priced 25, together with AddressEditActivity,
 * against a local BackendServer. The main test follows the address-add request into the editor and
 * picks province, city and area from its three lists. It then steps through the save refusals one
 * field at a time, until a valid save finishes with result 18, which is fed back to the order
 * screen. The other tests check the button text when a balance of 20 falls short of the price, and
 * that under a German default locale the balance left after an order is still 5.5.
 */
package com.lf.mm.activity.content.exchange.goods.order;

import static org.junit.Assert.*;

import android.content.*;
import android.widget.*;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.ShopUser;
import com.lf.mm.activity.content.address.edit.AddressEditActivity;
import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;
import com.lf.mm.control.address.AddressManager;
import com.lf.mm.control.address.model.UserAddress;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.server.BackendServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Locale;

/** Ordering goods: a first address is added with the province/city/area picker, then the order is submitted. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderTest {

	@Test
	public void addsAddressAndOrders() throws Exception {
		BackendServer server = Jobs.server();
		BackendServer.User u = ShopUser.signIn(server, RuntimeEnvironment.getApplication(), 30);
		final GoodsOrderActivity order = Robolectric.buildActivity(GoodsOrderActivity.class,
				new Intent().putExtra("good_key", "301")).setup().get();
		Jobs.until(() -> order.findViewById(R.id(order, "goods_order_layout_main")).isShown());
		// The price text here carries one decimal place.
		assertEquals("¥25.0", text(order, "goods_order_text_price"));
		order.findViewById(R.id(order, "goods_order_layout_address_add")).performClick();
		// The add request's intent is reused both to build the editor and, later, to deliver the
		// editor's result back to the order screen.
		Intent add = Shadows.shadowOf(order).getNextStartedActivityForResult().intent;

		final AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, add).setup().get();
		final ListView provinces = (ListView) edit.findViewById(R.id(edit, "goods_address_edit_select_list_provice"));
		// Picking must wait until the province list has an adapter.
		Jobs.until(() -> provinces.getAdapter() != null);
		// Each pick is expected to fill the next list, so the three picks run in this order.
		pick(provinces, "广东省");
		pick((ListView) edit.findViewById(R.id(edit, "goods_address_edit_select_list_city")), "深圳市");
		pick((ListView) edit.findViewById(R.id(edit, "goods_address_edit_select_list_area")), "南山区");
		assertEquals("广东省 > 深圳市 > 南山区", text(edit, "goods_address_edit_input_select_text"));
		save(edit, "detail", "科技园1号", "goods_address_save_fail_2"); // no name
		save(edit, "name", "林小", "goods_address_save_fail_3");
		// 12912345678 has eleven digits yet is refused with its own toast, while 13912345678 on
		// the next line is accepted and finishes the editor.
		save(edit, "phone", "12912345678", "goods_address_save_fail_5");
		save(edit, "phone", "13912345678", null);
		Jobs.until(() -> edit.isFinishing());
		assertEquals(18, Shadows.shadowOf(edit).getResultCode());

		// Delivers result 18 to the order screen, which must then show the region parts, detail,
		// name and phone of the new address joined into one text.
		Shadows.shadowOf(order).receiveResult(add, 18, null);
		assertEquals("广东省深圳市南山区科技园1号\n林小 13912345678", text(order, "goods_order_text_address_exist_value"));
		order.findViewById(R.id(order, "goods_order_button_exchange")).performClick();
		Jobs.until(() -> order.isFinishing());
		assertEquals(ExchangeSuccessActivity.class.getName(),
				Shadows.shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		assertEquals(5, server.user(u.id).balance, 0.001); // 30 yuan less the 25-yuan goods
		server.stop();
	}

	@Test
	public void tooLittleBalanceIsShownBeforeAnyOrder() throws Exception {
		BackendServer server = Jobs.server();
		ShopUser.signIn(server, RuntimeEnvironment.getApplication(), 20);
		final GoodsOrderActivity order = Robolectric.buildActivity(GoodsOrderActivity.class,
				new Intent().putExtra("good_key", "301")).setup().get();
		Jobs.until(() -> order.findViewById(R.id(order, "goods_order_layout_main")).isShown());
		// With 20 against a price of 25, the order button itself reads 余额不足 as soon as the screen
		// loads, before any order is tried.
		assertEquals("余额不足", text(order, "goods_order_button_exchange"));
		server.stop();
	}

	@Test
	public void commaLocaleKeepsTheBalance() throws Exception {
		Locale.setDefault(Locale.GERMANY); // a comma decimal separator
		BackendServer server = Jobs.server();
		Context ctx = RuntimeEnvironment.getApplication();
		// A fractional balance makes the decimal separator matter: 30.5 less the 25 price must
		// leave 5.5 in MoneyManager.
		BackendServer.User u = ShopUser.signIn(server, ctx, 30.5);
		UserAddress addr = new UserAddress();
		addr.setRegion("广东省", "深圳市", "南山区");
		addr.setAreaCode("440305");
		addr.setAddress("科技园1号");
		addr.setName("林小");
		addr.setPhone("13912345678");
		// The address is saved ahead so the order can be submitted without going through the
		// editor.
		AddressManager.getInstance(ctx).updateAddress(u.id, addr);
		Jobs.until(() -> AddressManager.getInstance(ctx).getAddresses() != null);
		final GoodsOrderActivity order = Robolectric.buildActivity(GoodsOrderActivity.class,
				new Intent().putExtra("good_key", "301")).setup().get();
		Jobs.until(() -> order.findViewById(R.id(order, "goods_order_layout_main")).isShown());
		order.findViewById(R.id(order, "goods_order_button_exchange")).performClick();
		Jobs.until(() -> order.isFinishing());
		assertEquals(5.5, MoneyManager.getInstance(ctx).getAmounts().getMoney(), 0.001);
		server.stop();
	}

	/**
	 * Sets one edit field chosen by its id suffix, taps save with a null view, and, when a refusal
	 * name is given, compares the latest toast with that string resource; with null it checks
	 * nothing.
	 */
	private static void save(AddressEditActivity edit, String field, String value, String refusal) {
		((EditText) edit.findViewById(R.id(edit, "goods_address_edit_" + field))).setText(value);
		edit.addAddressTap(null);
		if (refusal != null)
			assertEquals(edit.getString(R.string(edit, refusal)), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Clicks the first row whose item equals the name and fails the test if none does; since items
	 * are compared with equals, the adapter must hold the names as strings.
	 */
	private static void pick(ListView list, String name) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			if (name.equals(a.getItem(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError(name + " not listed");
	}

	private static String text(android.app.Activity a, String id) {
		return ((TextView) a.findViewById(R.id(a, id))).getText().toString();
	}
}
