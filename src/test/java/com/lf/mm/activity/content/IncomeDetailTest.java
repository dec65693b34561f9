/*
 * Exercises the income detail list and its chart screen. setUp starts a BackendServer and saves a
 * new user, and tearDown stops the server. seedTwoDays gives that user one income today and one
 * dated two days back, so the list and the charts have two distinct days. The first test makes the
 * first load fail by pointing the HTTP proxy port at a closed port, then restores the server as
 * proxy and retries through the fail view.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.charts.BarChart;
import com.lf.mm.control.charts.PieChart;
import com.lf.mm.server.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomeDetailTest {
	/**
	 * Shared by setUp, seedTwoDays and tearDown; every test gets a fresh server and a fresh user.
	 */
	private BackendServer server;
	private BackendServer.User user;

	@Before
	public void setUp() throws Exception {
		server = Jobs.server();
		user = server.createUser();
		UserManager.getInstance(RuntimeEnvironment.getApplication())
				.saveUserInfo(new JSONObject().put("user_id", user.id));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A step done today through the stand-in, and a sign-in credited two days ago. */
	private String seedTwoDays() throws Exception {
		// The task step is submitted over HTTP, as the app would do it; reading getInputStream is
		// what sends the request, and closing it releases the connection.
		HttpURLConnection c = (HttpURLConnection) new URL("http://server.example/money/submitTask.json?user_id="
				+ user.id + "&task_id=1001&step_id=1").openConnection();
		InputStream in = c.getInputStream();
		in.close();
		server.credit(user.id, 0.2, "签到");
		long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
		// The credit above appended the last entry of user.incomes, so that entry is the one
		// back-dated; two days is 172,800,000 ms before now.
		user.incomes.get(user.incomes.size() - 1).date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(twoDaysAgo));
		// The MM/dd form is what the list and the bar chart use to label a past day.
		return new SimpleDateFormat("MM/dd").format(new Date(twoDaysAgo));
	}

	/**
	 * Renders each adapter position into a fresh row and collects, in order, the date, content and
	 * amount texts the row has; a row without one of those views adds fewer entries, so header
	 * rows and item rows can mix in one list.
	 */
	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			for (String id : new String[] { "layout_text", "layout_text_content", "layout_text_income" }) {
				View v = row.findViewById(R.id(list.getContext(), id));
				if (v != null)
					texts.add(((TextView) v).getText().toString());
			}
		}
		return texts;
	}

	@Test
	public void incomeByDayFailsWhileServerDownAndRetryLoads() throws Exception {
		String day = seedTwoDays();
		// Port 0 asks the OS for a free port; closing the socket right away leaves nothing
		// listening there, so proxied requests are refused.
		ServerSocket free = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
		free.close();
		final IncomeDetailActivity activity = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
		final View fail = activity.$("layout_fail");
		Jobs.until(() -> fail.getVisibility() == View.VISIBLE);

		// With the server acting as proxy again, the retry triggered by clicking the fail view
		// succeeds.
		server.useAsProxy();
		fail.performClick();
		final ListView list = (ListView) activity.$("income_detail_list");
		Jobs.until(() -> list.getAdapter() != null);
		assertEquals(View.GONE, fail.getVisibility());
		// Newest day first: today's header, the task step with +0.50, then the back-dated day's
		// header with the sign-in's +0.20.
		assertEquals("[今天, 体验“下载安装并打开3秒”, +0.50, " + day + ", 签到“软件”, +0.20]", rows(list).toString());

		activity.$("image_head_righe_view").performClick();
		assertEquals(IncomeDetailChartActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chartsBarPerDayAndPieByKind() throws Exception {
		String day = seedTwoDays();
		final IncomeDetailChartActivity activity = Robolectric.buildActivity(IncomeDetailChartActivity.class).setup().get();
		final BarChart bars = (BarChart) activity.$("income_chart_bar");
		// The bar data arrives asynchronously, so columns are awaited before the labels are read.
		Jobs.until(() -> bars.getColumnChartData().getColumns().size() > 0);
		List<String> labels = new ArrayList<String>();
		for (lecho.lib.hellocharts.model.AxisValue v : bars.getColumnChartData().getAxisXBottom().getValues())
			labels.add(new String(v.getLabelAsChars()));
		// One bar label per day with income gives exactly two labels, and one of them must be the
		// back-dated day.
		assertTrue(labels.toString(), labels.contains(day) && labels.size() == 2);
		List<String> kinds = new ArrayList<String>();
		for (lecho.lib.hellocharts.model.SliceValue v : ((PieChart) activity.$("income_chart_pie")).getPieChartData().getValues())
			kinds.add(new String(v.getLabelAsChars()));
		assertEquals("[体验, 签到]", kinds.toString());

		// a user with no income
		UserManager.getInstance(activity).saveUserInfo(new JSONObject().put("user_id", server.createUser().id));
		// The saved user was just switched to a new one with no income, so this second chart
		// screen must show its empty layout instead of charts.
		final IncomeDetailChartActivity none = Robolectric.buildActivity(IncomeDetailChartActivity.class).setup().get();
		final TextView empty = (TextView) none.$("layout_empty");
		Jobs.until(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("暂无收益", empty.getText().toString());
	}
}
