/*
 * Opens the image preview with two URLs, one the test server serves and one it does not. It checks
 * that one view is made per path, that only the served image gets a drawable and a kept bitmap,
 * and that the back button finishes the activity.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lf.mm.Jobs;
import com.lf.mm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskImagePreTest {

	@Test
	public void showsEachServedImageAndSkipsAMissingOne() throws Exception {
		BackendServer server = Jobs.server();
		// The list is passed under the imagepaths extra, and its order sets the order of the child
		// views.
		ArrayList<String> paths = new ArrayList<String>();
		paths.add("http://cdn.example/task/fruitgame_1.png");
		paths.add("http://cdn.example/task/none.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskImagePreActivity.class)
				.putStringArrayListExtra("imagepaths", paths);
		TaskImagePreActivity activity = Robolectric.buildActivity(TaskImagePreActivity.class, intent).setup().get();
		LinearLayout layout = (LinearLayout) activity.$("task_image_pre_layout");
		// One ImageView per path whether or not its image loads.
		assertEquals(2, layout.getChildCount());
		final ImageView first = (ImageView) layout.getChildAt(0);
		Jobs.until(() -> first.getDrawable() != null);
		// The extra 500 ms gives the second request time to fail rather than still be loading when
		// it is checked.
		Jobs.pass(500);
		assertNull(((ImageView) layout.getChildAt(1)).getDrawable());
		// bitmaps holds only images that were decoded, so one of the two.
		assertEquals(1, activity.bitmaps.size());

		activity.$("image_head_back").performClick();
		assertTrue(activity.isFinishing());
		server.stop();
	}
}
