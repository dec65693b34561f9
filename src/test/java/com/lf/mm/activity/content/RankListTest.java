/*
 * Checks the home's rank page. The NewUser base supplies the server field; the test adds three
 * users with distinct incomes, opens the rank tab and reads the list through its ContentFragment
 * adapter. It checks that the values never rise down the list, that the three users appear in
 * income order, and that a rendered row shows the user's name.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.NewUser;
import com.lf.mm.activity.content.adapter.ContentFragment;
import com.lf.mm.control.ranklist.model.RankedItem;
import com.lf.mm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rank page of the home screen: the stand-in's users ordered by income. */
@RunWith(RobolectricTestRunner.class)
public class RankListTest extends NewUser {

	/**
	 * Depth-first search for the first ListView whose adapter is a ContentFragment; it returns
	 * null until the page has built its list, which is what the wait below polls. A match under a
	 * child is searched twice, once to test and once to return.
	 */
	static ListView rankList(View v) {
		if (v instanceof ListView && ((ListView) v).getAdapter() instanceof ContentFragment)
			return (ListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (rankList(((ViewGroup) v).getChildAt(i)) != null)
				return rankList(((ViewGroup) v).getChildAt(i));
		return null;
	}

	@Test
	public void rankPageListsUsersByIncome() throws Exception {
		String[] names = { "阿明", "小红", "老王" };
		// Incomes of 2, 9 and 5 must list as 9, 5, 2, that is the second name, then the third,
		// then the first.
		double[] income = { 2, 9, 5 };
		for (int i = 0; i < 3; i++) {
			BackendServer.User u = server.createUser();
			u.name = names[i];
			server.credit(u.id, income[i], "任务奖励");
		}
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id(a, "main_bottom_tab_4")).performClick();
		// The tab named 4 maps to pager index 4.
		assertEquals(4, a.viewPager.getCurrentItem());
		Jobs.until(() -> rankList(a.viewPager) != null);
		ContentFragment rows = (ContentFragment) rankList(a.viewPager).getAdapter();
		java.util.List<String> shown = new java.util.ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			RankedItem item = (RankedItem) rows.getItem(i);
			shown.add(item.getName());
			// Every value must be at most the one before it, so the whole list is non-increasing,
			// including any other users the server holds.
			assertTrue(i == 0 || Double.parseDouble(item.getValue()) <= Double.parseDouble(((RankedItem) rows.getItem(i - 1)).getValue()));
		}
		// Other users may sit between the three, so only their relative order is checked; a
		// missing first name gives -1 and fails the first clause.
		assertTrue(shown.toString(), shown.indexOf("小红") >= 0 && shown.indexOf("小红") < shown.indexOf("老王") && shown.indexOf("老王") < shown.indexOf("阿明"));
		// The row for the highest earner is rendered to check that the adapter writes the name
		// into the row view.
		View row = rows.getView(shown.indexOf("小红"), null, rankList(a.viewPager));
		assertEquals("小红", ((TextView) row.findViewById(R.id(a, "ranklist_item_name"))).getText().toString());
	}
}
