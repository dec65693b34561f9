/*
 * Follows a screenshot request from ScreenShotManager through ScreenShotActivity when the user
 * declines. The manager starts the activity from the host, and the activity in turn asks for a
 * result. Answering that request with RESULT_CANCELED must call the BitmapCallback with null and
 * finish the activity.
 */
package com.lf.mm.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lf.mm.activity.content.ScreenShotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;


@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {

	@Test
	public void refusedScreenShotReachesItsCallbackAsNull() throws Exception {
		// Two one-element arrays let the anonymous callback record both that it ran and what it
		// got, since a null bitmap alone cannot tell a call with null apart from no call at all.
		final Bitmap[] got = new Bitmap[1];
		final boolean[] called = new boolean[1];
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenShotManager.getInstance(host).requestScreenShot(new BitmapCallback() {
			@Override
			public void onBitmap(Bitmap bitmap) {
				got[0] = bitmap;
				called[0] = true;
			}
		});
		Intent started = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(ScreenShotActivity.class.getName(), started.getComponent().getClassName());
		Activity shot = Robolectric.buildActivity(ScreenShotActivity.class, started).setup().get();
		// The activity's own capture request, whose intent is answered below.
		ShadowActivity.IntentForResult ask = Shadows.shadowOf(shot).getNextStartedActivityForResult();
		// the user refuses the capture: the callback hears null and the screen closes
		// (Robolectric has no MediaProjection, so an allowed capture cannot be run here)
		Shadows.shadowOf(shot).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		assertTrue(called[0]);
		assertNull(got[0]);
		assertTrue(shot.isFinishing());
	}
}
