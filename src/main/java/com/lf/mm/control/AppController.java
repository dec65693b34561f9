/*
 * Process-wide singleton behind the task screens. loadTaskList fetches the server list and
 * rebuilds taskList as the server tasks followed by each ad platform's tasks. It points task and
 * current at the fresh objects with the same ids and then starts the platform loads, each of which
 * rebuilds the list again and tells the listeners on the main thread. A step is started by add,
 * start makes its task current, and resumeActivity lets the dispatcher check the result;
 * completeCurrentTask then moves the shown task on with next. The lock screen reads the offered
 * task's reward and icon.
 */
package com.lf.mm.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.address.ServiceHelper;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.task.TaskStepCallback;
import com.lf.mm.control.task.TaskDispatcher;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.task.tool.BaseTaskTuis;
import com.lf.mm.control.task.tool.CpcTaskTuis;
import com.lf.mm.control.task.tool.DianLeTaskTuis;
import com.lf.mm.control.task.tool.DianRuTaskTuis;
import com.lf.mm.control.task.tool.SanYouTaskType;
import com.lf.view.tools.imagecache.BitmapBed;
import com.lf.view.tools.imagecache.BitmapRequestCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The task hub. It loads the user's task list (task/getTaskList.json: {"tasks": [..], "newbie":
 * {..}}), keeps which task is shown (getTask), which one the user went to do (getCurrentTask) and
 * which one was finished last, and runs steps through the TaskDispatcher: add(step),
 * setListener(callback), start(context).
 */
public final class AppController {

	/**
	 * Set once and never cleared, so the controller's state lives as long as the process.
	 */
	private static AppController instance;
	/**
	 * The application context, so the singleton holds no Activity; Activities are kept only
	 * through the weak reference.
	 */
	private final Context context;
	private final TaskDispatcher dispatcher;

	private List<TaskInfo> taskList;
	/** the server's tasks; the ad platforms' (sources) follow them in taskList */
	private List<TaskInfo> serverTasks;
	private List<BaseTaskTuis> sources;
	/** the last Activity the controller was asked from: DianLe's SDK starts on an Activity */
	private WeakReference<Activity> activity;
	private TaskInfo newbieTask;
	/**
	 * Also true after a failure, so it means an answer came back, not that a list is present.
	 */
	private boolean loaded;
	/**
	 * Forces isTaskListUpToDate to false until the next successful load clears it.
	 */
	private boolean needRefresh;
	private long loadTime;
	private TaskLoadListener taskLoadListener;
	private TaskListener taskListener;
	private Bitmap taskBitmap;
	/**
	 * Bound to the main looper, whatever thread built the controller.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());

	/** shown in the task screen */
	private TaskInfo task;
	/** the task the user went to do */
	private TaskInfo current;
	private TaskInfo finishedTask;
	/**
	 * Only stepFinished sets it; reset and clearFinishedTask leave it unchanged.
	 */
	private TaskInfo lastTask;
	/**
	 * Set by start and cleared by resumeActivity or stop; while it is set, coming back to the task
	 * screen makes the dispatcher check the step.
	 */
	private TaskStep step;
	/**
	 * The step passed to add; completeCurrentTask checks it to decide whether the current task was
	 * credited.
	 */
	private TaskStep startedStep;

	private AppController(Context context) {
		this.context = context.getApplicationContext();
		dispatcher = new TaskDispatcher(this.context);
	}

	public static synchronized AppController getInstance(Context context) {
		if (instance == null) instance = new AppController(context);
		// Each call with an Activity replaces the weak reference, so the most recent Activity
		// caller wins. Other contexts leave it unchanged.
		if (context instanceof Activity) instance.activity = new WeakReference<Activity>((Activity) context);
		return instance;
	}

	/** null until getInstance(Context) made it */
	public static AppController getInstance() {
		return instance;
	}

	// ---- task list ----

	public void setTaskLoadListener(TaskLoadListener listener) {
		taskLoadListener = listener;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public boolean isTaskListLoaded() {
		return loaded;
	}

	public boolean isTaskListUpToDate() {
		// Fresh for ten minutes after a successful load. For example, a list loaded at 12:00:00 is
		// up to date at 12:09:59, but at 12:10:00 the difference is 600000, not below 600000, so
		// it is stale.
		return loaded && taskList != null && !needRefresh && System.currentTimeMillis() - loadTime < 10 * 60 * 1000L;
	}

	/** null when the last load failed */
	public List getTaskList() {
		return taskList;
	}

	public TaskInfo getNewbieTask() {
		return newbieTask;
	}

	public void clearTaskList() {
		// task, current, newbieTask and the platform sources are kept; the next successful load
		// re-resolves task and current by id.
		loaded = false;
		serverTasks = null;
		taskList = null;
	}

	public void loadTaskList(final DataLoadListener listener) {
		// onStart fires before the request goes out.
		if (taskLoadListener != null) taskLoadListener.onStart();
		ServiceHelper.getInstance(context).call("task/getTaskList.json", new IncomeCallback() {
			@Override
			public void onFailure(int code, String message) {
				// A failure keeps the previous taskList and loadTime, so getTaskList still returns
				// the last good list.
				loaded = true;
				if (listener != null) listener.onLoadFailed();
				if (taskLoadListener != null) taskLoadListener.onFailure();
			}

			@Override
			public void onSuccess(Object data) {
				JSONObject d = (JSONObject) data;
				List<TaskInfo> list = new ArrayList<TaskInfo>();
				JSONArray a = d.optJSONArray("tasks");
				// A missing "tasks" array gives an empty server list, not a failure.
				for (int i = 0; a != null && i < a.length(); i++) {
					list.add(new TaskInfo(context, a.optJSONObject(i)));
				}
				serverTasks = list;
				// withSources adds whatever platform tasks were loaded earlier, so a reload shows
				// them at once, before the platforms answer again.
				taskList = list = withSources();
				JSONObject n = d.optJSONObject("newbie");
				newbieTask = n == null ? null : new TaskInfo(context, n);
				// find keeps the old object when its id is not in the new list. For example, a
				// current task whose id the server no longer returns stays current.
				task = find(task);
				current = find(current);
				loaded = true;
				needRefresh = false;
				loadTime = System.currentTimeMillis();
				// Uses lockTask, so it must come after task has been re-resolved.
				loadTaskBitmap();
				if (listener != null) {
					listener.onLoadSuccess(list);
					// onLoadComplete fires only here, once, while onLoadSuccess fires again for
					// each platform that answers.
					listener.onLoadComplete();
				}
				if (taskLoadListener != null) taskLoadListener.onSuccess(list);
				// Platforms load after the listeners have heard about the server list. updateTasks
				// passes null, so only the taskLoadListener hears their results then.
				loadSources(listener);
			}
		}, "user_id", UserManager.getInstance(context).getUser().getUserId());
	}

	/** Loads the ad platforms' tasks; each platform's list joins the task list when it comes, and the listeners are told. */
	private void loadSources(final DataLoadListener listener) {
		// a is null when no Activity has called getInstance or it has been collected. The
		// platforms then get the application context, and DianLe is not added.
		Activity a = activity == null ? null : activity.get();
		if (sources == null) {
			sources = new ArrayList<BaseTaskTuis>();
			sources.add(new CpcTaskTuis(context));
			sources.add(new SanYouTaskType(context));
			sources.add(new DianRuTaskTuis(context));
		}
		// A size of 3 means DianLe is not in the list yet, so it is added at most once, on the
		// first load that has a live Activity.
		if (a != null && sources.size() == 3) sources.add(new DianLeTaskTuis(a));
		Collections.sort(sources, new Comparator<BaseTaskTuis>() {
			@Override
			public int compare(BaseTaskTuis l, BaseTaskTuis r) {
				// Ascending order, so lower priorities come first in the task list.
				return l.getPriority() - r.getPriority();
			}
		});
		for (BaseTaskTuis source : sources) {
			// Platforms that report themselves not installed are skipped entirely.
			if (!source.isInstalled()) continue;
			source.loadAds(a != null ? a : context, new IncomeCallback() {
				@Override
				public void onFailure(int code, String message) {
				}

				@Override
				public void onSuccess(Object data) {
					// some platforms answer on their worker thread; the lists are shown on the main one
					main.post(new Runnable() {
						@Override
						public void run() {
							// A late answer after clearTaskList is dropped, since there is no
							// server list to join.
							if (serverTasks == null) return;
							taskList = withSources();
							if (listener != null) listener.onLoadSuccess(taskList);
							if (taskLoadListener != null) taskLoadListener.onSuccess(taskList);
						}
					});
				}
			});
		}
	}

	/** The server's tasks, then each platform's, by priority. */
	private List<TaskInfo> withSources() {
		// Copies the server tasks, so adding the platform tasks never changes serverTasks.
		List<TaskInfo> list = new ArrayList<TaskInfo>(serverTasks);
		for (int i = 0; sources != null && i < sources.size(); i++) {
			list.addAll(sources.get(i).getTasks());
		}
		return list;
	}

	/** The same task in the list just loaded. */
	private TaskInfo find(TaskInfo t) {
		// Matches by id, because each load creates new TaskInfo objects.
		TaskInfo n = t == null ? null : byId(t.getId());
		return n != null ? n : t;
	}

	/** Moves on from the finished task and reloads the list. */
	public void updateTasks() {
		// Only when the finished task is the very object the user went to do. After moving on,
		// finishedTask stays set for getFinishedTask.
		if (finishedTask != null && finishedTask == current) {
			current = task = next(finishedTask);
		}
		loadTaskList(null);
	}

	/** The next task after t that still has something to do. */
	private TaskInfo next(TaskInfo t) {
		if (taskList == null) return null;
		// The search wraps around the list. With 5 tasks and t at index 3, it checks indices 4, 0,
		// 1, 2 and 3, skipping t itself. A null t or one not in the list gives indexOf −1, so the
		// search starts at 0.
		int from = taskList.indexOf(t) + 1;
		for (int i = 0; i < taskList.size(); i++) {
			TaskInfo n = taskList.get((from + i) % taskList.size());
			if (n != t && n.isValid(context) && !isDoneToday(n)) return n;
		}
		return null;
	}

	/** All steps done, except sign-ins (type "20") of later days. */
	private static boolean isDoneToday(TaskInfo t) {
		for (TaskStep s : t.getSteps()) {
			// For example, steps [finished "1", unfinished "20"] count as done today, while
			// [unfinished "3"] do not. A task with no steps counts as done.
			if (!s.isFinished() && !"20".equals(s.getType())) return false;
		}
		return true;
	}

	/** Tasks done for today that still have a sign-in to do. */
	public List getTomorrowTasks() {
		List list = new ArrayList();
		for (int i = 0; taskList != null && i < taskList.size(); i++) {
			TaskInfo t = taskList.get(i);
			// Because a task with no steps counts as done today, a valid task without steps is
			// listed here too.
			if (isDoneToday(t) && t.isValid(context)) list.add(t);
		}
		return list;
	}

	public TaskInfo getLastTask() {
		return lastTask;
	}

	// ---- the task screen ----

	public void setCurrentTask(TaskInfo t) {
		task = current = t;
	}

	public TaskInfo getTask() {
		return task;
	}

	public TaskInfo getCurrentTask() {
		return current;
	}

	public void clearCurrentTask() {
		current = null;
	}

	/** The user came back from the task: once its step is credited, the next task is shown. */
	public void completeCurrentTask() {
		if (startedStep != null && current != null && startedStep.getTaskInfo() != null
				&& current.getId().equals(startedStep.getTaskInfo().getId()) && startedStep.isFinished()) {
			finishedTask = current;
			// Only task moves and current stays, so a later updateTasks can see finishedTask ==
			// current and move current as well.
			task = next(current);
			// Cleared so the same step cannot complete the task twice.
			startedStep = null;
		}
	}

	public TaskInfo getFinishedTask() {
		return finishedTask;
	}

	public static void clearFinishedTask() {
		// Static so it can be called without holding the controller; it does nothing before one
		// exists.
		if (instance != null) instance.finishedTask = null;
	}

	/** MoneyManager credited the step. */
	public void stepFinished(TaskStep s) {
		TaskInfo t = s.getTaskInfo();
		// finishedTask and lastTask change only when the task has nothing left for today; the
		// listener hears about every credited step.
		if (t != null && isDoneToday(t)) {
			finishedTask = t;
			lastTask = t;
		}
		if (taskListener != null) taskListener.onTaskUpdated(s);
	}

	/** Submits a step done in the app (new-user steps: bind phone, invitation code). */
	public void completeStep(TaskStep s, IncomeCallback callback) {
		MoneyManager.getInstance(context).submitTask(s, callback);
	}

	public void addActivity(Activity activity) {
		dispatcher.setContext(activity);
	}

	/** Back in the task screen: the running task checks what the user did. */
	public void resumeActivity(Activity activity) {
		dispatcher.setContext(activity);
		// A non-null step means the user left to do a step since start; onStop lets the dispatcher
		// check it, and clearing the step stops a second resume from checking again.
		if (step != null) {
			dispatcher.onStop();
			step = null;
		}
	}

	public void saveState(Bundle bundle) {
		// Only ids are saved. restoreState resolves them against the current taskList, so
		// restoring before a list has loaded gives null.
		bundle.putString("app_task", task == null ? null : task.getId());
		bundle.putString("app_current", current == null ? null : current.getId());
	}

	public void restoreState(Activity activity, Bundle bundle) {
		task = byId(bundle.getString("app_task"));
		current = byId(bundle.getString("app_current"));
	}

	private TaskInfo byId(String id) {
		for (int i = 0; id != null && taskList != null && i < taskList.size(); i++) {
			if (id.equals(taskList.get(i).getId())) return taskList.get(i);
		}
		return null;
	}

	// ---- running steps ----

	public void add(TaskStep s) {
		// The dispatcher starts the step here; start only records it as followed and calls the
		// dispatcher's onStart.
		dispatcher.start(s);
		startedStep = s;
	}

	public void setListener(TaskStepCallback callback) {
		dispatcher.setListener(callback);
	}

	public void start(Context caller) {
		step = startedStep;
		// The current task follows the started step's task, so completeCurrentTask's id check can
		// match.
		if (startedStep != null && startedStep.getTaskInfo() != null) current = startedStep.getTaskInfo();
		dispatcher.onStart(caller);
	}

	/** Stops following the running step. */
	public void stop() {
		// With both cleared, completeCurrentTask and resumeActivity do nothing for the abandoned
		// step.
		step = null;
		startedStep = null;
	}

	public void reset() {
		// task and lastTask are kept.
		current = null;
		finishedTask = null;
		if (taskListener != null) taskListener.onTaskReset();
	}

	// ---- lock screen ----

	public void setTaskListener(TaskListener listener) {
		taskListener = listener;
	}

	private TaskInfo lockTask() {
		// With no shown task, this falls back to the first valid task in list order that is not
		// done today, or null.
		return task != null ? task : next(null);
	}

	/** Reward (yuan) of the task the lock screen offers. */
	public static String getReward() {
		TaskInfo t = instance == null ? null : instance.lockTask();
		// Returns "0" when there is no controller or no task to offer.
		return t == null ? "0" : String.valueOf(t.getReward());
	}

	public Bitmap getTaskBitmap() {
		return taskBitmap;
	}

	private void loadTaskBitmap() {
		TaskInfo t = lockTask();
		if (t == null || t.getIconUrl() == null) return;
		BitmapBed.getInstance(context).load(t.getIconUrl(), null).bitmap(new BitmapRequestCallBack() {
			@Override
			public void onResult(Bitmap bitmap, Object data) {
				// When no task or icon URL is found, the previous bitmap is kept; it is null until
				// the first load finishes.
				taskBitmap = bitmap;
			}
		});
	}
}
