/*
 * Smoke-checks three debug activities and the boot receiver in one test. It builds the time-test
 * screen and drives its day stepper, then builds two more screens that only have to set up without
 * throwing, then asks the package manager which receiver handles boot completion. Views are found
 * by name through the activity's $ helper or R.id, so the test uses no generated id constants.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.activity.tools.BootBroadcastReceiver;
import com.zentetec.content.activity.DemoActivity;
import com.zentetec.content.activity.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

	@Test
	public void dayStepperAndTheOtherDebugScreensOpen() throws Exception {
		// setup() runs the activity through create, start and resume, so its views exist before
		// the name lookups below.
		TimeTestActivity time = Robolectric.buildActivity(TimeTestActivity.class).setup().get();
		TextView day = (TextView) time.$("time_test_text_day");
		TextView shown = (TextView) time.$("time_test_text_time");
		assertEquals("第0天", day.getText().toString());
		time.$("time_test_btn_increment").performClick();
		time.$("time_test_btn_increment").performClick();
		// Two increments and one decrement leave a net offset of one day, so the day label must
		// show day one and the time field must start with tomorrow's date.
		time.$("time_test_btn_decrement").performClick();
		assertEquals("第1天", day.getText().toString());
		// Tomorrow is now plus 86,400,000 ms, formatted yyyy-MM-dd; only the start of the shown
		// text is compared because the field can carry more after the date.
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
		assertTrue(shown.getText().toString(), shown.getText().toString().startsWith(tomorrow));

		// Built only to show it sets up without an exception; nothing is asserted about it.
		Robolectric.buildActivity(DemoActivity.class).setup();
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertEquals(1, ((RelativeLayout) test.findViewById(R.id(test, "test"))).getChildCount());

		// Limiting the intent to this app's package keeps other apps' receivers out; the first
		// match must be BootBroadcastReceiver, and an empty list fails with an index exception
		// rather than an assertion.
		List<ResolveInfo> boot = RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage("com.lf.mm"), 0);
		assertEquals(BootBroadcastReceiver.class.getName(), boot.get(0).activityInfo.name);
	}
}
