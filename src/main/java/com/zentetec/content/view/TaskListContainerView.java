/*
 * A container that inflates the task-list layout, adds a header row and shows AppController's task
 * list, an empty-task view or a request-failure view in its message area. Loading starts in the
 * constructor through showAllTasks and loadData, whose callbacks call back into showTaskList or
 * showRequestFailView; an income broadcast reloads everything. The package-private attached flag,
 * loadingDialog and messageContainer are shared with those callback classes, and mode picks which
 * tasks showTaskList builds rows from.
 */
package com.zentetec.content.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lf.mm.activity.content.adapter.TaskListAdapter;
import com.lf.mm.control.AppController;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.user.bean.UserAccount;
import com.lf.mm.control.constant.IncomeBroadcast;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.NoTaskView;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.R;
import lf.view.tools.ErrorToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskListContainerView extends RelativeLayout {

	private Handler handler = new TaskListHandler(this);

	private ListView listView;

	private TaskListAdapter adapter;

	RelativeLayout messageContainer;

	private BroadcastReceiver taskReceiver = new TaskListReceiver(this);

	/**
	 * Cleared on detach; the load callbacks check it so they leave the views alone once the view
	 * is gone.
	 */
	boolean attached = true;

	LoadingDialog loadingDialog;

	private View contentView;

	/**
	 * Selects between the MODE_ALL and MODE_FILTERED row building in showTaskList. setMode only
	 * stores it, so a change shows on the next showTaskList.
	 */
	private int mode;

	public static int MODE_FILTERED = 10;

	public static int MODE_ALL = 1;

	private View headView;

	public TaskListContainerView(Context context) {
		super(context);

		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout(getContext(), "ssmm_activity_new_task_list"), null);
		addView(contentView);

		ErrorToast loader = new ErrorToast();
		attached = true;

		listView = (ListView) contentView
				.findViewById(R.id(getContext(), "layout_list"));
		headView = LayoutInflater.from(getContext()).inflate(
				R.layout(getContext(), "m_item_activity_main_list_head"), null);
		headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackgroundColor(Color.TRANSPARENT);
		contentView.setBackgroundColor(Color.TRANSPARENT);

		// The header is added before any adapter is set, so it stays the first row of every list
		// built later.
		listView.addHeaderView(headView);

		messageContainer = (RelativeLayout) contentView
				.findViewById(R.id(getContext(), "layout_show_msg"));

		loadingDialog = new LoadingDialog(getContext(), "数据加载中...", true, true);

		IntentFilter filter = new IntentFilter();
		filter.addAction(IncomeBroadcast.INCOME_ADD_ACTION);
		// Each INCOME_ADD_ACTION broadcast makes TaskListReceiver rebuild the whole list, until the
		// view leaves its window.
		getContext().registerReceiver(taskReceiver, filter);

		showAllTasks();
	}

	private void showFilteredTasks(List tasks) {
		// Null or empty input shows the empty view. Otherwise only type-5 tasks are kept, so a
		// list with none of them gives an empty adapter rather than the empty view.
		if (tasks == null || tasks.size() == 0) {
			showEmptyView();
		} else {
			List list = new ArrayList();
			for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
				TaskInfo info = (TaskInfo) iterator.next();
				if (info.getType() == 5) {
					list.add(info);
				}
			}
			adapter = new TaskListAdapter(getContext(), 0, list, handler);
			listView.setAdapter(adapter);
		}
	}

	final void showAllTasks() {
		// Resets mode, so a broadcast reload always returns to the full list.
		this.mode = MODE_ALL;
		listView.setVisibility(View.VISIBLE);
		loadData();
	}

	final void loadData() {

		// listLoaded holds the task-list-loaded flag. When it is set, cached data shows at once and
		// a background reload runs only if not up to date. Otherwise the loading dialog covers a
		// full load.
		boolean listLoaded = AppController.getInstance(getContext()).isTaskListLoaded();
		boolean upToDate = AppController.getInstance(getContext()).isTaskListUpToDate();
		if (listLoaded) {

			List list = AppController.getInstance().getTaskList();
			// A null list shows the failure view. An empty one shows the empty view only when
			// there is no newbie task, because showTaskList can still build rows from that task's
			// steps.
			if (list == null) {
				showRequestFailView();
			} else if (list.size() == 0) {
				if(AppController.getInstance(getContext()).getNewbieTask()==null){
					showEmptyView();
				}else{
					showTaskList();
				}
			} else {
				showTaskList();
			}
			// Cached rows are already on screen, so the refresh runs without the dialog, and
			// TaskListDataCallback redraws only on success.
			if (!upToDate) {
				AppController.getInstance().loadTaskList(new TaskListDataCallback(this));
			}
		} else {
			// With no cached list, the dialog covers the load and TaskListLoadingCallback
			// dismisses it on every outcome.
			loadingDialog.show();
			AppController.getInstance().loadTaskList(new TaskListLoadingCallback(this));
		}
	}

	private void showEmptyView() {
		listView.setVisibility(View.GONE);
		NoTaskView emptyView = new NoTaskView(getContext());
		messageContainer.removeAllViews();
		messageContainer.addView(emptyView, new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public final View getHeadView() {
		return headView;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final ListView getListView() {
		return listView;
	}

	@SuppressWarnings("unchecked")
	public final void showTaskList() {
		// Clears any empty or failure view left from an earlier state before the rows are rebuilt.
		this.messageContainer.removeAllViews();
		this.listView.setVisibility(View.VISIBLE);
		AppController.getInstance().getTaskList();
		if (mode == MODE_ALL) {
			List tasks = AppController.getInstance().getTaskList();
			if (tasks != null) {
				List rows = new ArrayList();
				// Row order: the last task first if still valid, then all tasks except types 2 and
				// 5, then newbie step rows inserted above everything.
				TaskInfo lastTask = AppController.getInstance(getContext()).getLastTask();
				if (lastTask != null && lastTask.isValid(getContext())) {
					rows.add(lastTask);
				}

				for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
					TaskInfo task = (TaskInfo) iterator.next();
					if (task.getType() != 2 && task.getType() != 5) {
						rows.add(task);
					}
				}

				// Steps of the newbie task that are still open go to the top of the list
				int index = 0;
				TaskInfo currentTask = AppController.getInstance(getContext()).getNewbieTask();
				UserAccount account = UserManager.getInstance(getContext())
						.getUser();
				if (currentTask != null) {
					List<TaskStep> steps = currentTask.getSteps();
					for (int i = 0; i < steps.size(); i++) {
						// Each step's target intent must carry a "type" extra, and the user
						// account must exist for types 1 and 2.
						String type = steps.get(i).getTarget().getIntent().getStringExtra("type");
						TaskInfo info = new TaskInfo();
						// Type 1 is skipped once both a phone and a QQ or WeChat account are set.
						// Every other combination adds a type-21 row whose name depends on which
						// binding is missing.
						if (type.equals("1")) {
							String phoneNum = account.getPhone();
							String qqNum = account.getQq();
							String weChat = account.getWeixin();
							boolean phone = phoneNum != null && !phoneNum.equals("");
							boolean qqOrWechat = (qqNum != null && !qqNum.equals("") )|| (weChat !=null && !weChat.equals("") );
							// Ids join the task id and the step type: task 7 with type "1" gives
							// "71".
							info.setId(currentTask.getId() + type+"");
							if (phone && qqOrWechat) {
								continue;
							}else if(phone && !qqOrWechat){
								info.setName("登陆");
								// The step reward must be a numeric string, or parseDouble throws
								// NumberFormatException.
								info.setReward(Double.parseDouble(steps.get(i).getReward()));
								info.setType(21);
							} else if(!phone && qqOrWechat){
								info.setName("绑定手机号");
								info.setReward(Double.parseDouble(steps.get(i).getReward()));
								info.setType(21);
							} else if(!phone && !qqOrWechat){
								info.setName("登陆");
								info.setReward(Double.parseDouble(steps.get(i).getReward()));
								info.setType(21);
							}
						} else if (type.equals("2")) {
							String inviteCode = account.getInviteCode();
							boolean hasInviteCode = inviteCode != null && !inviteCode.equals("");
							info.setId(currentTask.getId() + type+"");
							// Type 2 is skipped once the user has an invite code; otherwise it
							// becomes a type-22 row.
							if(hasInviteCode){
								continue;
							}else{
								info.setName("拜师傅");
								info.setReward(Double.parseDouble(steps.get(i).getReward()));
								info.setType(22);
							}
						} else if (type.equals("3")) {
							info.setId(currentTask.getId() + type+"");
							info.setName("收徒");
							info.setReward(Double.parseDouble(steps.get(i).getReward()));
							info.setType(23);
						}
						// index keeps the newbie rows in step order at the top: open steps 1 and 3
						// land at positions 0 and 1.
						rows.add(index, info);
						index=index+1;
					}
				}
				this.adapter = new TaskListAdapter(getContext(), 0, rows,
						handler);
				listView.setAdapter(adapter);
			}
		} else if (mode == MODE_FILTERED) {
			showFilteredTasks(AppController.getInstance().getTaskList());
		}
	}

	public final void showRequestFailView() {
		listView.setVisibility(View.GONE);
		RequestFailView requestFailView = new RequestFailView(
				getContext());
		messageContainer.removeAllViews();
		messageContainer.addView(requestFailView, new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		requestFailView.setRefreshListener(new TaskListRefreshListener(this));
	}

	@Override
	protected final void onDetachedFromWindow() {
		attached = false;
		getContext().unregisterReceiver(taskReceiver);
		super.onDetachedFromWindow();
	}
}
