/*
 * Decides, one poll at a time, whether a task step's completion conditions hold. The conditions
 * are foreground activities, broadcasts, SMS bodies and senders, and a minimum tick count. An
 * instance is built either from a TaskStep's comma-separated condition and tip strings, and then
 * stored in TaskCache under the package name, or from the JSON that toJson wrote, so progress
 * survives a cache round trip. Each tryFinish advances tick, updates condition statuses and, when
 * the required checks pass, asks RewardManager to finish the task with a score; release
 * unregisters the SMS reader and adds the step key to the shared shownKeys set.
 */
package com.lf.mm.control.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lf.mm.control.RewardManager;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.task.tool.ActivityWatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActivityTask {

	Context context;
	private List activityConditions;
	private List smsContentConditions;
	private List smsSenderConditions;
	private List broadcastConditions;
	/**
	 * Number of ticks tryFinish must reach. From a TaskStep it is the step's value divided by
	 * 1000, so 90000 gives 90, and zero gives 60.
	 */
	private int needTime;
	/**
	 * Incremented once per tryFinish call and written to JSON, so a restored instance continues
	 * counting instead of starting at zero.
	 */
	private int tick;
	private SmsReader monitor;
	private TaskStep taskInfo;
	private String tip;
	private List activityOkTips;
	private List activityErrTips;
	/**
	 * When true, tryFinish never lets the pass-rate fallback stand in for the activity check. Only
	 * the TaskStep constructor sets it, from an entry "strict:1".
	 */
	private boolean strict;
	/**
	 * Shared by every instance for the life of the process. Each key is the task id followed
	 * directly by the step id, so task 12 step 3 gives "123"; only release adds keys.
	 */
	private static Set shownKeys = new HashSet();
	/**
	 * Read by tryFinish for SMS matching; while it is null, SMS conditions cannot become met.
	 */
	List messages;

	/**
	 * The condition string holds comma-separated entries, each split at its first colon into key
	 * and value, and list values are split on semicolons, so "activity:a;b,strict:1" gives two
	 * activity conditions and strict true. Unknown keys are ignored. An entry without a colon
	 * makes substring throw, and the catch keeps only what was parsed before it.
	 */
	public ActivityTask(Context context, TaskStep taskInfo) {
		this.context = context;
		this.activityConditions = new ArrayList();
		this.broadcastConditions = new ArrayList();
		this.smsContentConditions = new ArrayList();
		this.smsSenderConditions = new ArrayList();
		if (taskInfo.getNeedTime() == 0) {
			this.needTime = 60;
		} else {
			this.needTime = (int) (taskInfo.getNeedTime() / 1000);
		}
		this.strict = false;
		try {
			String condition = taskInfo.getCondition();
			if (condition != null && !"".equals(condition.trim())
					&& !"undefined".equals(condition.trim())) {
				String[] conditions = condition.split(",");
				for (int i = 0; i < conditions.length; ++i) {
					int index = conditions[i].indexOf(":");
					String key = conditions[i].substring(0, index);
					String value = conditions[i].substring(index + 1,
							conditions[i].length());
					if ("activity".equals(key)) {
						String[] activities = value.split(";");
						for (int j = 0; j < activities.length; ++j) {
							this.activityConditions.add(new TaskCondition(
									activities[j], 0));
						}
					} else if ("broadcast".equals(key)) {
						String[] broadcasts = value.split(";");
						for (int j = 0; j < broadcasts.length; ++j) {
							this.broadcastConditions.add(new TaskCondition(
									broadcasts[j], 0));
						}
					} else if ("sms_content".equals(key)) {
						String[] sms_contents = value.split(";");
						for (int j = 0; j < sms_contents.length; ++j) {
							this.smsContentConditions.add(new TaskCondition(
									sms_contents[j], 0));
						}
					} else if ("sms_sender".equals(key)) {
						String[] sms_senders = value.split(";");
						for (int j = 0; j < sms_senders.length; ++j) {
							this.smsSenderConditions.add(new TaskCondition(
									sms_senders[j], 0));
						}
					} else if ("strict".equals(key)) {
						this.strict = value.equals("1");
					}
				}
			}
		} catch (Exception localException) {
		}
		// Tips are positional: the activity_ok or activity_err tip at index i belongs to activity
		// condition i. A repeated key replaces the earlier list.
		try {
			this.tip = taskInfo.getTip();
			if (this.tip != null && !"".equals(this.tip.trim())
					&& !"undefined".equals(this.tip.trim())) {
				String[] conditions = this.tip.split(",");
				for (int i = 0; i < conditions.length; ++i) {
					int index = conditions[i].indexOf(":");
					String key = conditions[i].substring(0, index);
					String value = conditions[i].substring(index + 1,
							conditions[i].length());
					if ("activity_ok".equals(key)) {
						String[] activities = value.split(";");
						this.activityOkTips = new ArrayList();
						for (int j = 0; j < activities.length; ++j) {
							this.activityOkTips.add(activities[j]);
						}
					} else if ("activity_err".equals(key)) {
						String[] activities = value.split(";");
						this.activityErrTips = new ArrayList();
						for (int j = 0; j < activities.length; ++j) {
							this.activityErrTips.add(activities[j]);
						}
					}
				}
			}
		} catch (Exception localException) {
		}
		// The instance is cached before any setTaskInfo call, so setTaskInfo must still be called
		// before tryFinish or release, which both read taskInfo.
		TaskCache.getInstance(context).saveTaskData(taskInfo.getPackageName(), this);
	}

	/**
	 * Reads the keys toJson writes, including stored condition statuses, so conditions already met
	 * stay met. A missing tick leaves 0, a missing or unreadable need_time gives 60, and strict is
	 * not read, so it stays false.
	 */
	public ActivityTask(Context context, JSONObject object) {
		this.context = context;
		this.activityConditions = new ArrayList();
		this.broadcastConditions = new ArrayList();
		this.smsContentConditions = new ArrayList();
		this.smsSenderConditions = new ArrayList();
		if (object.has("tick")) {
			try {
				this.tick = object.getInt("tick");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		if (object.has("need_time")) {
			try {
				this.needTime = object.getInt("need_time");
			} catch (JSONException e) {
				e.printStackTrace();
				this.needTime = 60;
			}
		} else {
			this.needTime = 60;
		}
		// One try covers all four arrays, so a malformed entry stops parsing there and leaves the
		// later lists empty.
		try {
			JSONArray activities;
			int i;
			if (object.has("avtivity_condition")) {
				activities = object.getJSONArray("avtivity_condition");
				for (i = 0; i < activities.length(); ++i) {
					JSONObject act = (JSONObject) activities.get(i);
					this.activityConditions.add(new TaskCondition(act));
				}
			}
			if (object.has("broadcast_condition")) {
				activities = object.getJSONArray("broadcast_condition");
				for (i = 0; i < activities.length(); ++i) {
					JSONObject act = (JSONObject) activities.get(i);
					this.broadcastConditions.add(new TaskCondition(act));
				}
			}
			if (object.has("smscontent_condition")) {
				activities = object.getJSONArray("smscontent_condition");
				for (i = 0; i < activities.length(); ++i) {
					JSONObject act = (JSONObject) activities.get(i);
					this.smsContentConditions.add(new TaskCondition(act));
				}
			}
			if (object.has("smssender_condition")) {
				activities = object.getJSONArray("smssender_condition");
				for (i = 0; i < activities.length(); ++i) {
					JSONObject act = (JSONObject) activities.get(i);
					this.smsSenderConditions.add(new TaskCondition(act));
				}
			}
		} catch (Exception localException1) {
		}
		try {
			if (object.has("task_tip")) {
				this.tip = object.getString("task_tip");
				if (this.tip != null && !"".equals(this.tip.trim())
						&& !"undefined".equals(this.tip.trim())) {
					String[] conditions = this.tip.split(",");
					for (int i = 0; i < conditions.length; ++i) {
						int index = conditions[i].indexOf(":");
						String key = conditions[i].substring(0, index);
						String value = conditions[i].substring(index + 1,
								conditions[i].length());
						if ("activity_ok".equals(key)) {
							String[] activities = value.split(";");
							this.activityOkTips = new ArrayList();
							for (int j = 0; j < activities.length; ++j) {
								this.activityOkTips.add(activities[j]);
							}
						} else if ("activity_err".equals(key)) {
							String[] activities = value.split(";");
							this.activityErrTips = new ArrayList();
							for (int j = 0; j < activities.length; ++j) {
								this.activityErrTips.add(activities[j]);
							}
						}
					}
					return;
				}
			}
		} catch (Exception localException2) {
		}
	}

	private boolean isTickReached() {
		return this.tick >= this.needTime;
	}

	/**
	 * Returns true at once when there are no activity conditions. Otherwise it reads the
	 * foreground activity's class name, from ActivityWatcher on Lollipop and later or from the
	 * running-task list before that, and marks the first condition that matches. It returns true
	 * only when every activity condition has status 1; statuses are never reset here, so
	 * activities may be visited on different polls in any order.
	 */
	private boolean checkActivities() {
		String topActivity = null;
		if (this.activityConditions.size() == 0) {
			return true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			topActivity = ActivityWatcher.getInstance().getTopActivity();
		} else {
			ActivityManager manager = (ActivityManager) this.context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for the single most recent task; an empty list leaves topActivity null and no
			// condition is marked.
			List tasks = manager.getRunningTasks(1);
			if (tasks.size() > 0) {
				topActivity = ((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity
						.getClassName();
			}
		}
		if (topActivity != null) {
			for (int i = 0; i < this.activityConditions.size(); ++i) {
				TaskCondition con = (TaskCondition) this.activityConditions
						.get(i);
				// The condition text must contain the full class name, so a condition
				// "com.x.MainActivity2" also matches a foreground "com.x.MainActivity".
				if (con.getObj().contains(topActivity)) {
					// The ok tip appears only on the first match, while the status is still 0;
					// later visits to the same activity show nothing.
					if (con.getStatus() == 0 && this.activityOkTips != null) {
						try {
							String text = (String) this.activityOkTips.get(i);
							if (!"".equals(text.trim())) {
								// Posted to the main looper so the toast can be shown whichever
								// thread polls. A tip list shorter than the conditions throws, and
								// the catch skips the toast.
								new Handler(Looper.getMainLooper())
										.post(new ShowToastTask(this, text));
							}
						} catch (Exception localException3) {
						}
					}
					con.setStatus(1);
					break;
				}

			}
		}
		boolean ok = true;
		for (int i = 0; i < this.activityConditions.size(); ++i) {
			TaskCondition con = (TaskCondition) this.activityConditions.get(i);

			ok &= con.getStatus() == 1;
			if (!ok) {
				break;
			}
		}
		return ok;
	}

	public final void setTaskInfo(TaskStep taskInfo) {
		this.taskInfo = taskInfo;
	}

	/**
	 * Advances tick, then evaluates four checks: activities, broadcasts, SMS content followed by
	 * SMS sender, and tick count. How they combine depends on whether this step's key is already
	 * in shownKeys. Returns true only when finishTask was called on this poll.
	 */
	public final boolean tryFinish() {
		boolean broadcastOk;
		boolean smsOk;
		this.tick += 1;
		boolean activityOk = this.checkActivities();
		// Broadcast statuses are only read here; they are set through the list returned by
		// getBroadcastConditions.
		if (this.broadcastConditions.size() == 0) {
			broadcastOk = true;
		} else {
			broadcastOk = true;
			for (int i = 0; i < this.broadcastConditions.size(); ++i) {
				TaskCondition con = (TaskCondition) this.broadcastConditions
						.get(i);
				broadcastOk &= con.getStatus() == 1;

				if (broadcastOk == false) {
					break;
				}
			}

		}
		if (this.smsContentConditions.size() == 0) {
			smsOk = true;
		} else {
			// The SMS reader is created on the first poll that needs it and is reused by both SMS
			// checks until release unregisters it.
			if (this.monitor == null) {
				this.monitor = new SmsReader(this.context);
				this.monitor.register(this.context);
				this.monitor.setListener(new SmsListSetter(this));
				this.monitor.readUnreadSms();
			}
			if (this.messages != null) {

				for (int i = 0; i < this.messages.size(); ++i) {
					SmsMessage message = (SmsMessage) this.messages.get(i);
					for (int k = 0; k < this.smsContentConditions.size(); ++k) {
						TaskCondition cond = (TaskCondition) this.smsContentConditions
								.get(k);
						// Content conditions are matched against each message's body. Sender
						// conditions below are matched against its sender.
						if (message.getBody().contains(cond.getObj())) {
							cond.setStatus(1);
						}
					}
				}

			}
			smsOk = true;
			for (int i = 0; i < this.smsContentConditions.size(); ++i) {
				TaskCondition cond = (TaskCondition) this.smsContentConditions
						.get(i);
				smsOk &= cond.getStatus() == 1;
				if (smsOk == false) {
					break;
				}
			}

		}
		boolean ok = false;
		TaskCondition cond;
		// Sender conditions are checked only when the content check passed; otherwise smsOk is
		// forced false.
		if (smsOk) {

			if (this.smsSenderConditions.size() == 0) {
				smsOk = true;
			} else {
				if (this.monitor == null) {
					this.monitor = new SmsReader(this.context);
					this.monitor.register(this.context);
					this.monitor.setListener(new SmsListSetter(this));
					this.monitor.readUnreadSms();
				}
				if (this.messages != null) {

					for (int i = 0; i < this.messages.size(); ++i) {
						SmsMessage message = (SmsMessage) this.messages.get(i);
						for (int k = 0; k < this.smsSenderConditions.size(); ++k) {
							cond = (TaskCondition) this.smsSenderConditions
									.get(k);
							// Each message marks at most one sender condition.
							if (message.getSender().contains(cond.getObj())) {
								cond.setStatus(1);
								break;
							}
						}
					}

				}
				smsOk = true;
				for (int i = 0; i < this.smsSenderConditions.size(); ++i) {
					cond = (TaskCondition) this.smsSenderConditions.get(i);
					smsOk &= cond.getStatus() == 1;
					if (smsOk == false) {
						break;
					}
				}

			}
		} else {
			smsOk = false;
		}
		boolean tickOk = this.isTickReached();
		// If the key is absent, the step has not been released in this process, so all four checks
		// are required and the score is 100. If it is present and strict is false, a pass rate of
		// at least 0.5 can replace the activity check: 0.5 qualifies, 0.49 does not.
		if (!shownKeys.contains(new StringBuilder(
				String.valueOf(this.taskInfo.getTaskId())).append(
				this.taskInfo.getStepId()).toString())) {
			ok = true;
		} else {
			ok = false;
		}

		if (ok) {
			ok = false;
			if (activityOk && broadcastOk && smsOk && tickOk) {
				ok = true;
			}
			if (ok) {
				RewardManager.getInstance(this.context).finishTask(this.context, this.taskInfo,
						100);
				MobclickAgent.onEvent(
						this.context,
						this.context
								.getString(com.fentalix.tool.R.string(
										this.context,
										"task_finished_activity_condition")),
						"sec_activity");
			}
		} else {
			boolean shareOk = false;
			if (!this.strict) {
				RewardManager rm = RewardManager.getInstance(this.context);
				if (rm.getPassRate() >= 0.5) {
					shareOk = true;
				} else {
					shareOk = false;
				}
			}
			if ((activityOk | shareOk) && broadcastOk && smsOk && tickOk) {
				ok = true;
			} else {
				ok = false;
			}
			if (ok) {
				// The analytics label tells a finish granted by the pass rate apart from one where
				// the activity check passed.
				if (shareOk && !activityOk) {
					MobclickAgent.onEvent(
							this.context,
							this.context.getString(com.fentalix.tool.R.string(
									this.context,
									"task_finished_activity_condition")),
							"sec_condition");
				} else {
					MobclickAgent.onEvent(
							this.context,
							this.context.getString(com.fentalix.tool.R.string(
									this.context,
									"task_finished_activity_condition")),
							"sec_activity");
				}
				RewardManager rm = RewardManager.getInstance(this.context);
				// Score 100 when the activities were actually visited, 49 when only the pass-rate
				// fallback applied.
				if (activityOk) {
					rm.finishTask(this.context, this.taskInfo, 100);
				} else {
					rm.finishTask(this.context, this.taskInfo, 49);
				}
			}
		}
		return ok;
	}

	/**
	 * Returns the live list, not a copy, so statuses the caller sets are seen by the next
	 * tryFinish.
	 */
	public final List getBroadcastConditions() {
		return this.broadcastConditions;
	}

	/**
	 * Must come after setTaskInfo. Once it has run, later tryFinish calls for the same task and
	 * step, by any instance, take the relaxed branch.
	 */
	public final void release() {
		if (this.monitor != null) {
			this.monitor.unregister(this.context);
			this.monitor = null;
		}
		shownKeys.add(new StringBuilder(String.valueOf(this.taskInfo.getTaskId()))
				.append(this.taskInfo.getStepId()).toString());
	}

	/**
	 * Writes the fields the JSON constructor reads; strict and taskInfo are not written. With a
	 * null tip, put removes the task_tip key, so a restored instance has no tips.
	 */
	public final JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("tick", this.tick);
		JSONArray array1 = new JSONArray();
		for (TaskCondition task : (List<TaskCondition>) this.activityConditions) {
			array1.put(task.toJson());
		}
		object.put("avtivity_condition", array1);

		JSONArray array2 = new JSONArray();
		for (TaskCondition task : (List<TaskCondition>) this.broadcastConditions) {
			array2.put(task.toJson());
		}
		object.put("broadcast_condition", array2);
		JSONArray array3 = new JSONArray();
		for (TaskCondition task : (List<TaskCondition>) this.smsContentConditions) {
			array3.put(task.toJson());
		}
		object.put("smscontent_condition", array3);
		JSONArray array4 = new JSONArray();
		for (TaskCondition task : (List<TaskCondition>) this.smsSenderConditions) {
			array4.put(task.toJson());
		}
		object.put("smssender_condition", array4);
		object.put("task_tip", this.tip);
		object.put("need_time", this.needTime);
		return object;
	}

	/**
	 * With error tips and activity conditions, it returns the tip for the first unmet condition
	 * (null if no tip sits at that index), or null once all are met. It falls back to the time
	 * message only when there are no activity conditions or no error tips, and only while tick is
	 * below needTime; otherwise it returns null.
	 */
	public final String getTip() {
		String t = null;
		if (this.activityErrTips != null) {
			if (this.activityConditions != null
					&& this.activityConditions.size() > 0) {
				for (int i = 0; i < this.activityConditions.size(); ++i) {
					TaskCondition con = (TaskCondition) this.activityConditions
							.get(i);
					if (con.getStatus() == 0) {
						try {
							t = (String) this.activityErrTips.get(i);
						} catch (Exception localException2) {
						}
						return t;
					}
				}
			} else if (!this.isTickReached()) {
				// needTime counts ticks; multiplying by 1000 gives formatElapsed a millisecond
				// value.
				t = new StringBuilder("需要体验满")
						.append(AbstractTask.formatElapsed(this.needTime * 1000))
						.append("才能获取到收益").toString();
			}
			return t;
		}
		if (!this.isTickReached()) {
			t = new StringBuilder("需要体验满")
					.append(AbstractTask.formatElapsed(this.needTime * 1000))
					.append("才能获取到收益").toString();
		}

		return t;
	}
}
