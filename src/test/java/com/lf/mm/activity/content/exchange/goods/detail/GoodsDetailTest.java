/*
 * Walks from the store tab of MainActivity into GoodsDetailActivity and on to the order screen,
 * building each activity from the intent the previous one started. After sign-in with a balance of
 * 30, the test reads the rendered title, prices, image pager, rule and TextImageView detail. It
 * then checks that a recycled row takes its new gravity. Finally it checks that a second loadUrl
 * changes the adapter only once its result is posted to the main looper.
 */
package com.lf.mm.activity.content.exchange.goods.detail;

import static org.junit.Assert.*;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.ShopUser;
import com.lf.mm.activity.content.MainActivity;
import com.lf.mm.activity.content.exchange.goods.order.GoodsOrderActivity;
import com.lf.mm.server.BackendServer;
import com.lf.view.tools.textimage.ParagraphItem;
import com.lf.view.tools.textimage.TextImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** A goods item opened from the store tab: images, prices, parameters, rule and the HTML detail, then on to the order. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	@Test
	public void showsGoodsAndGoesToOrder() throws Exception {
		BackendServer server = Jobs.server();
		ShopUser.signIn(server, RuntimeEnvironment.getApplication(), 30);
		MainActivity home = ShopUser.home();
		ShopUser.openExchangeTab(home, "main_exchange_store", "3");
		final ListView list = (ListView) home.findViewById(R.id(home, "exchange_store_list"));
		// At least two goods must be listed before tapping, and the loop below then requires that
		// no dialog is still showing over the list.
		Jobs.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			assertFalse("a loading dialog is left over the goods", d.isShowing());
		// Position 0 is the first listed goods, whose key 301 is then carried into the detail
		// screen.
		list.performItemClick(null, 0, 0);
		Intent open = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals("301", open.getStringExtra("good_key"));

		final GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().get();
		// goods is set once the detail request answers, and every text check below depends on it.
		Jobs.until(() -> a.goods != null);
		assertEquals("蓝牙耳机", text(a, "goods_title_text_head_title"));
		assertEquals("¥25", text(a, "goods_detail_text_price"));
		assertEquals("¥25元", text(a, "goods_detail_text_orginal_value"));
		assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(R.id(a, "goods_detail_viewpager"))).getAdapter().getCount());
		assertEquals("收货后7天内可申请退换", text(a, "goods_detail_message_text_rule_value"));
		final TextImageView detail = (TextImageView) a.findViewById(R.id(a, "goods_detail_scrollable_textImage"));
		// Four paragraphs are expected; the next two checks show that item 1 is text and item 2 an
		// image.
		Jobs.until(() -> detail.getAdapter() != null && detail.getAdapter().getCount() == 4);
		assertEquals("无线蓝牙耳机，续航8小时", ((ParagraphItem) detail.getAdapter().getItem(1)).text);
		assertEquals("http://cdn.example/shop/earphone_detail.png", ((ParagraphItem) detail.getAdapter().getItem(2)).imageSrc);
		// a recycled text row takes the alignment of its new paragraph
		ListAdapter rows = ((HeaderViewListAdapter) detail.getAdapter()).getWrappedAdapter();
		// Row 0 of the wrapped adapter is built fresh and passed as the convertView for position
		// 2, so the left gravity checked next must come from position 2's paragraph and not be
		// left over from row 0.
		View row = rows.getView(2, rows.getView(0, null, detail), detail);
		assertEquals(Gravity.LEFT, ((TextView) ((ViewGroup) row).getChildAt(0)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		// loading again: the shown list changes only on the UI thread
		detail.loadUrl(a.goods.getDetailUrl(), null);
		// Waits up to 500 rounds of 20 ms, about ten seconds, for any thread whose class is named
		// PageLoader to end. The count is still 4 afterwards because the new list has not yet been
		// delivered on the main looper.
		for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().equals("PageLoader")); i++)
			Thread.sleep(20);
		assertEquals(4, detail.getAdapter().getCount());
		// Only when the posted work runs does the count become 7.
		Jobs.until(() -> detail.getAdapter().getCount() == 7);

		a.findViewById(R.id(a, "goods_detail_button_exchange")).performClick();
		Intent order = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsOrderActivity.class.getName(), order.getComponent().getClassName());
		// The order screen receives the same goods key as the detail screen.
		assertEquals("301", order.getStringExtra("good_key"));
		server.stop();
	}

	private static String text(GoodsDetailActivity a, String id) {
		return ((TextView) a.findViewById(R.id(a, id))).getText().toString();
	}
}
