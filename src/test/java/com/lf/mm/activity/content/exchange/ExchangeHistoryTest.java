/*
 * Checks the exchange history screen against a local BackendServer. Orders are placed through
 * ExchangeManager.submitExchangeNoImage, or served directly by a route registered with server.on.
 * ExchangeHistory is then built, and the tests poll its records, page, adapter and emptyView
 * fields. Callbacks fail the test from onFailure and count successes in a one-element array, so a
 * test waits until every submission has answered before opening the screen. Paging is driven by
 * calling LoadMoreListener.onLoadMore directly, covering a first page of 100, the appended next
 * page and a retry after a failed request.
 */
package com.lf.mm.activity.content.exchange;

import static org.junit.Assert.*;

import android.content.*;
import android.view.View;
import android.widget.*;

import com.easemob.helpdeskdemo.ui.LoginActivity;
import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.ShopUser;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.server.BackendServer;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The exchange history lists the user's orders with their status; its contact button opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeHistoryTest {

	@Test
	public void listsOrdersAndOpensChat() throws Exception {
		BackendServer server = Jobs.server();
		Context ctx = RuntimeEnvironment.getApplication();
		// The user starts with a balance of 3000, so the submission below is not refused for
		// money.
		BackendServer.User u = ShopUser.signIn(server, ctx, 3000);
		// Held in an array so the anonymous callback can set it; onFailure throws instead, so a
		// refused submission surfaces as an error.
		final boolean[] done = { false };
		ExchangeManager.getInstance(ctx).submitExchangeNoImage(u.id, "701", "7011", "10002003", 1, new IncomeCallback() {
			public void onFailure(int code, String message) {
				throw new AssertionError(message);
			}

			public void onSuccess(Object result) {
				done[0] = true;
			}
		});
		Jobs.until(() -> done[0]);

		final ExchangeHistory history = Robolectric.buildActivity(ExchangeHistory.class).setup().get();
		// Exactly one record is expected: the single order submitted above.
		Jobs.until(() -> history.records.size() == 1);
		View row = history.adapter.getView(0, null, history.listView);
		// A freshly submitted order's row shows the status 审核中 and echoes the number passed to
		// submitExchangeNoImage.
		assertEquals("审核中", ((TextView) row.findViewById(R.id(history, "exchange_history_text_status"))).getText().toString());
		assertEquals("10002003", ((TextView) row.findViewById(R.id(history, "exchange_history_text_phone"))).getText().toString());
		// With one record present, the empty placeholder must be hidden.
		assertEquals(View.GONE, history.emptyView.getVisibility());

		history.findViewById(R.id(history, "ssmm_exchange_history_btn_contact")).performClick();
		Intent chat = Shadows.shadowOf(history).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent carries the signed-in user's phone and a description that contains the
		// app's package name.
		assertEquals(u.phone, chat.getStringExtra("phone"));
		assertTrue(chat.getStringExtra("description").contains("包名: " + ctx.getPackageName()));
		server.stop();
	}

	@Test
	public void loadMoreAppendsTheNextPage() throws Exception {
		BackendServer server = Jobs.server();
		Context ctx = RuntimeEnvironment.getApplication();
		BackendServer.User u = ShopUser.signIn(server, ctx, 3000);
		final int[] done = { 0 };
		// 101 submissions is one more than the first load shows: the waits below see 100 records
		// before loading more and 101 after.
		for (int i = 0; i < 101; i++)
			ExchangeManager.getInstance(ctx).submitExchangeNoImage(u.id, "701", "7011", "10002003", 1, new IncomeCallback() {
				public void onFailure(int code, String message) {
					throw new AssertionError(message);
				}

				public void onSuccess(Object result) {
					done[0]++;
				}
			});
		// All 101 callbacks must have answered; otherwise the history could load before the last
		// order exists.
		Jobs.until(() -> done[0] == 101);
		final ExchangeHistory history = Robolectric.buildActivity(ExchangeHistory.class).setup().get();
		Jobs.until(() -> history.records.size() == 100);
		new LoadMoreListener(history).onLoadMore(); // the list scrolled to its end
		Jobs.until(() -> history.records.size() == 101);
		server.stop();
	}

	@Test
	public void orderOfAnotherTypeGetsARow() throws Exception {
		BackendServer server = Jobs.server();
		ShopUser.signIn(server, RuntimeEnvironment.getApplication(), 0);
		// The order list route is replaced so the screen receives one order of type 4, and the
		// test only requires a row view to be produced for it.
		server.on("www.shop.example", "/OrderReturn/getOrderForm.json", r -> BackendServer.ok(Arrays.asList(order("4"))));
		final ExchangeHistory history = Robolectric.buildActivity(ExchangeHistory.class).setup().get();
		Jobs.until(() -> history.records.size() == 1);
		assertNotNull(history.adapter.getView(0, null, history.listView));
		server.stop();
	}

	@Test
	public void loadMoreAsksAgainAfterAFailure() throws Exception {
		BackendServer server = Jobs.server();
		ShopUser.signIn(server, RuntimeEnvironment.getApplication(), 0);
		final int[] asked = { 0 };
		// Requests are counted: the first page load is call 1, the first load-more is call 2 and
		// fails, and the retry is call 3.
		server.on("www.shop.example", "/OrderReturn/getOrderForm.json", r -> {
			if (++asked[0] == 2)
				throw new BackendServer.Fail("忙");
			return BackendServer.ok(Arrays.asList(order("5")));
		});
		final ExchangeHistory history = Robolectric.buildActivity(ExchangeHistory.class).setup().get();
		Jobs.until(() -> history.records.size() == 1);
		new LoadMoreListener(history).onLoadMore(); // fails
		// After the failed load the test waits for page to read -1 before retrying, and the retry
		// must still append the next order.
		Jobs.until(() -> history.page == -1);
		new LoadMoreListener(history).onLoadMore();
		Jobs.until(() -> history.records.size() == 2);
		server.stop();
	}

	/** An order as the stand-in answers it, every field "1" but the type. */
	private static Map<String, Object> order(String type) {
		Map<String, Object> order = new HashMap<String, Object>();
		for (String k : "multilist_id orderNumber product_name number time status image failure order_time product_format price num".split(" "))
			order.put(k, "1");
		order.put("type", type);
		return order;
	}
}
