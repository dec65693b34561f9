/*
 * Seeds a user whose done map marks two steps of task 1001 as finished today, then opens the task
 * list. It checks that a row opens the task screen and that the tomorrow button opens
 * TomorryTaskActivity. From that screen's grid it collects the task ids the cells toast.
 */
package com.lf.mm.activity.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.fentalix.tool.R;
import com.lf.mm.Jobs;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.server.BackendServer;
import com.zentetec.content.activity.TaskActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Tomorrow's tasks from the task list: the tasks done today whose sign-in comes on the next day. */
@RunWith(RobolectricTestRunner.class)
public class TomorrowTasksTest {

	@Test
	public void listsTasksToSignInTomorrow() throws Exception {
		BackendServer server = Jobs.server();
		BackendServer.User u = server.createUser();
		// today the user did the game's download and play steps (its sign-in is for tomorrow)
		Map<String, String> done = new HashMap<String, String>();
		// Keys are taskId/stepId and values the day the step was done, in the format
		// BackendServer.today() gives, which the server compares with.
		done.put("1001/1", BackendServer.today());
		done.put("1001/2", BackendServer.today());
		u.props.put("done", done);
		UserManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new JSONObject().put("user_id", u.id));

		final NewTaskListActivity tasks = Robolectric.buildActivity(NewTaskListActivity.class).setup().get();
		// The adapter is set only after the list has loaded.
		Jobs.until(() -> tasks.taskListView.getAdapter() != null);
		// the rows are laid out below the header, and a row's tap opens the task screen
		Jobs.pass(100);
		assertTrue(tasks.taskListView.getChildCount() > tasks.taskListView.getHeaderViewsCount());
		// getChildAt counts header views too, so the child at the header count is the first task
		// row.
		tasks.taskListView.getChildAt(tasks.taskListView.getHeaderViewsCount()).performClick();
		assertEquals(TaskActivity.class.getName(), Shadows.shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
		tasks.findViewById(R.id(tasks, "task_list_btn_tomorrow")).performClick();
		Intent next = Shadows.shadowOf(tasks).getNextStartedActivity();
		assertEquals(TomorryTaskActivity.class.getName(), next.getComponent().getClassName());

		TomorryTaskActivity tomorrow = Robolectric.buildActivity(TomorryTaskActivity.class, next).setup().get();
		GridView grid = (GridView) tomorrow.findViewById(R.id(tomorrow, "layout_gridview"));
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Clicking a cell toasts its task id followed by a fixed suffix; stripping the suffix
			// leaves the bare id, such as 1001.
			grid.getAdapter().getView(i, null, grid).performClick();
			ids.add(ShadowToast.getTextOfLatestToast().replace("  明日可做", ""));
		}
		// Only task 1001 has steps done today, so it must be offered, and the two other ids
		// checked must not be.
		assertTrue(ids.toString(), ids.contains("1001"));
		assertFalse(ids.toString(), ids.contains("1002"));
		assertFalse(ids.toString(), ids.contains("1006"));
		server.stop();
	}
}
