/*
 * Task list screen. onCreate installs a TaskListRefreshListener built with this activity on the
 * shared AppController and asks it to update the tasks; that listener can call refreshTaskList or
 * showloadFail. onRestart swaps in a TaskListListener and reloads. onDestroy clears the
 * controller's listener and the active flag, which is true only between onCreate and onDestroy.
 * The flag and the list view are package-visible for those listener classes.
 */
package com.lf.mm.activity.content;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.appx.BDBannerAd;
import com.lf.mm.activity.content.adapter.TaskListAdapter;
import com.lf.mm.control.AppController;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;

import java.util.List;

/**
 * Task list screen: the task list (reloaded on open), a Baidu banner and a link to tomorrow's tasks.
 */
public class NewTaskListActivity extends QuickActivity implements View.OnClickListener {
	public static String TAG = "NewTaskListActivity";

	/** The task list with a refresh header (xlistview_header). */
	public static class TaskListView extends ListView {
		/**
		 * Inflated with no parent, then added as a header row.
		 */
		private View header;

		public TaskListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			header = LayoutInflater.from(context).inflate(R.layout(context, "xlistview_header"), null);
			// The false argument makes the header row unselectable. Adding it in the constructor
			// puts it in place before refreshTaskList sets any adapter.
			addHeaderView(header, null, false);
		}

		void stopRefresh() {
			// Hides the header rather than removing it, so the header row stays in the list.
			header.setVisibility(View.GONE);
		}
	}

	boolean active;
	TaskListView taskListView;
	/**
	 * One handler for the activity's whole life, passed to every TaskListAdapter that
	 * refreshTaskList creates.
	 */
	private NewTaskListHandler handler = new NewTaskListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_task_list_page"));
		active = true;
		// The cast works only if the layout declares the nested TaskListView for this id.
		taskListView = (TaskListView) $("task_list_view");
		$("task_list_btn_tomorrow").setOnClickListener(new OpenTomorryTaskClickListener(this));
		$("image_head_back").setOnClickListener(this);
		BDBannerAd banner = new BDBannerAd(this, "", "");
		banner.setAdListener(new BannerAdLogListener(this));
		((ViewGroup) $("task_list_banner")).addView(banner);
		AppController controller = AppController.getInstance(this);
		// The controller is a process-wide singleton that holds a single load listener, so this
		// replaces the listener of any other screen.
		controller.setTaskLoadListener(new TaskListRefreshListener(this));
		// updateTasks first moves past a finished current task and then reloads. The listener gets
		// onStart, then onFailure, or onSuccess once for the server list and again as each ad
		// platform's tasks arrive.
		controller.updateTasks();
	}

	void refreshTaskList(List tasks) {
		// Each success replaces the adapter with a new one built from the given list instead of
		// updating the old one.
		taskListView.setAdapter(new TaskListAdapter(this, 0, tasks, handler));
	}

	void showloadFail() {
		Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/** Back on the screen: reload quietly. */
	@Override
	protected void onRestart() {
		super.onRestart();
		// getInstance is given this activity, so it also becomes the Activity the controller
		// passes to the ad platforms on the next load.
		AppController.getInstance(this).setTaskLoadListener(new TaskListListener(this));
		AppController.getInstance(this).updateTasks();
	}

	@Override
	protected void onDestroy() {
		active = false;
		// Once this is cleared, the singleton's null checks stop it from calling a listener that
		// holds this finished activity.
		AppController.getInstance(this).setTaskLoadListener(null);
		super.onDestroy();
	}
}
