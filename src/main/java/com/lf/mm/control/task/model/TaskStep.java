/*
 * Wraps one step's JSON object and reads most fields straight from it, so unknown keys survive and
 * setters write back into it. Lookups fall back in a fixed order: the explicit JSON key first,
 * then the EntryItem built from "entry", then the parent TaskInfo. Parent, entry, extra, download
 * state and progress live outside the JSON. The parent is cut out of the JSON at construction and
 * added back only by toString. Many methods are aliases of the same key.
 */
package com.lf.mm.control.task.model;

import android.content.Context;

import com.fentalix.controler.tools.entry.item.EntryItem;
import com.lf.controler.tools.ApkUtil;
import com.lf.mm.control.task.tool.BaseTaskTuis;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务步骤. Kept as the JSON object the server sends (keys id, step_id, task_id, type, name, title,
 * package_name, version, icon, reward, size, url, need_time, wait_time, condition, tip, hint,
 * requirement, platform_config, platform_code, extra, finished, entry); toString() gives it back,
 * with the parent task under "task_info".
 */
public class TaskStep {

	private JSONObject json;
	private TaskInfo task;
	private EntryItem entry;
	private Object extra;
	private int state;
	private int progress;

	public TaskStep() {
		json = new JSONObject();
	}

	public TaskStep(JSONObject jo) {
		// A null input gives an empty object. A given object is kept, not copied, so later setters
		// change the caller's JSON too.
		json = jo == null ? new JSONObject() : jo;
		JSONObject e = json.optJSONObject("entry");
		try {
			// packages must be given: the entry has no Context to fall back on
			if (e != null) entry = new EntryItem(null, e);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		extra = json.opt("extra");
		// Removing task_info keeps toJson free of the parent so toString can add a fresh one. The
		// parent is built without a Context, so it has no owner.
		JSONObject t = json.optJSONObject("task_info");
		if (t != null) {
			json.remove("task_info");
			task = new TaskInfo(null, t);
		}
	}

	public TaskStep(TaskStep other) {
		// Deep-copies the JSON through a string round trip, then shares the parent, entry and
		// extra with other. These replace the ones parsed from the copy.
		this(copy(other.json));
		task = other.task;
		entry = other.entry;
		extra = other.extra;
		state = other.state;
		progress = other.progress;
	}

	private static JSONObject copy(JSONObject jo) {
		try {
			// A parse failure gives an empty object instead of throwing.
			return new JSONObject(jo.toString());
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	private String s(String key) {
		// A JSON null reads as Java null rather than the text "null"; a missing key gives null as
		// well.
		return json.isNull(key) ? null : json.optString(key);
	}

	private void set(String key, Object value) {
		try {
			// put throws only for a null key or a non-finite number; the error is printed and the
			// key stays unchanged. A null value removes the key.
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	JSONObject toJson() {
		return json;
	}

	public String getId() {
		// Falls back to step_id only when the id key is absent.
		return json.has("id") ? s("id") : getStepId();
	}

	public String getStepId() {
		return s("step_id");
	}

	public void setStepId(String stepId) {
		set("step_id", stepId);
	}

	/** 记录的 entrance_id 即步骤编号 */
	public String getEntranceId() {
		return getStepId();
	}

	public String getTaskId() {
		// The parent's id takes precedence over the step's own task_id.
		return task != null ? task.getId() : s("task_id");
	}

	public String getSideTaskId() {
		return getId();
	}

	public String getMainTaskId() {
		return getTaskId();
	}

	/** DianLe's ads go by their package. */
	public String getAdId() {
		return json.has("ad_id") ? s("ad_id") : getPackageName();
	}

	public String getPackageName() {
		if (json.has("package_name")) return s("package_name");
		// Order: explicit package_name, then the package of the entry's intent, then the parent's
		// package, otherwise null.
		return entry != null ? entry.getIntent().getPackage() : task != null ? task.getPackageName() : null;
	}

	public void setPackageName(String packageName) {
		set("package_name", packageName);
	}

	public String getApkName() {
		return json.has("apk_name") ? s("apk_name") : getPackageName();
	}

	public String getName() {
		return s("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public String getStepName() {
		return getTitle();
	}

	public String getLabel() {
		return getTitle();
	}

	public String getTitle() {
		// A present but JSON-null title gives null rather than the name.
		return json.has("title") ? s("title") : getName();
	}

	public String getVersion() {
		return s("version");
	}

	public void setVersion(String version) {
		set("version", version);
	}

	public String getIcon() {
		return json.has("icon") ? s("icon") : task != null ? task.getIconUrl() : null;
	}

	public void setIconUrl(String url) {
		set("icon", url);
	}

	/** 收益（元）; "-1" 表示不限 */
	public String getReward() {
		// A missing reward reads as "0".
		return json.has("reward") ? s("reward") : "0";
	}

	public String getIncome() {
		return getReward();
	}

	public void setMoneyText(String reward) {
		set("reward", reward);
	}

	public String getRequirement() {
		return json.has("requirement") ? s("requirement") : getTitle();
	}

	public String getHint() {
		return s("hint");
	}

	public void setHint(String hint) {
		set("hint", hint);
	}

	public void setAfterText(String text) {
		set("after_text", text);
	}

	public void setDescription(String description) {
		set("description", description);
	}

	public void setSummary(String summary) {
		set("summary", summary);
	}

	public void setSdkTag(String tag) {
		set("sdk_tag", tag);
	}

	public void setPriority(int priority) {
		set("priority", priority);
	}

	public void setRank(int rank) {
		set("rank", rank);
	}

	/**
	 * Stored as epoch milliseconds; a null date throws NullPointerException.
	 */
	public void setDate(Date date) {
		set("date", date.getTime());
	}

	public void setFlag(boolean flag) {
		set("flag", flag);
	}

	public boolean getFlag() {
		// An absent flag reads as true.
		return json.optBoolean("flag", true);
	}

	public void setActive(boolean active) {
		set("active", active);
	}

	public String getTip() {
		if (json.has("tip")) return s("tip");
		return entry != null ? entry.getTaskAlert() : null;
	}

	public String getCondition() {
		if (json.has("condition")) return s("condition");
		return entry != null ? entry.getTaskCondition() : null;
	}

	/** 需要体验的时间（毫秒） */
	public long getNeedTime() {
		// The JSON need_time takes precedence, then the entry's time; 0 when neither exists, which
		// TaskWeb treats as done on opening.
		if (json.has("need_time")) return json.optLong("need_time");
		return entry != null ? entry.getTaskTime() : 0;
	}

	public long getWaitTime() {
		return json.optLong("wait_time");
	}

	public boolean needsMonitor() {
		return json.optBoolean("monitor");
	}

	public String getJson() {
		return json.toString();
	}

	public String getPlatformConfig() {
		return s("platform_config");
	}

	public String getDownloadUrl() {
		if (json.has("url")) return s("url");
		return entry != null ? entry.getZipPath() : null;
	}

	public void setUrl(String url) {
		set("url", url);
	}

	public String getSize() {
		if (json.has("size")) return s("size");
		return entry != null ? entry.getSize() : null;
	}

	/** 步骤类型: 10 下载, 5 打开体验, 20 签到, 40 分享, 50 积分墙, 60 网页, 90 好评 ... */
	public String getType() {
		return s("type");
	}

	public void setType(String type) {
		set("type", type);
	}

	public String getTypeCode() {
		return getType();
	}

	public void setTypeCode(String type) {
		setType(type);
	}

	public String getStepType() {
		return getType();
	}

	public void setStepType(String type) {
		setType(type);
	}

	public String getTaskType() {
		return getType();
	}

	/** -1 失败, -2 下载中, -3 下载完成 */
	public void setState(int state) {
		// state and progress are not in the JSON, so toString drops them; the copy constructor
		// keeps them.
		this.state = state;
	}

	public void setStatus(int state) {
		setState(state);
	}

	public int getDownloadState() {
		return state;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public boolean isFinished() {
		// An absent finished key reads as false.
		return json.optBoolean("finished");
	}

	public void setFinished(boolean finished) {
		set("finished", finished);
	}

	public boolean isCompleted() {
		return isFinished();
	}

	public boolean isComplete() {
		return isFinished();
	}

	public void setCompleted(boolean completed) {
		setFinished(completed);
	}

	public boolean isInstalled(Context context) {
		String pkg = getPackageName();
		// A null package counts as not installed without asking ApkUtil.
		return pkg != null && ApkUtil.isInstall(context, pkg);
	}

	public TaskInfo getTaskInfo() {
		return task;
	}

	public void setTaskInfo(TaskInfo task) {
		this.task = task;
	}

	public TaskInfo getTask() {
		return task;
	}

	public void setTask(TaskInfo task) {
		this.task = task;
	}

	public TaskInfo getMainTask() {
		return task;
	}

	/** 步骤的入口（安装包地址、包名、启动方式及参数） */
	public EntryItem getEntryItem() {
		return entry;
	}

	public EntryItem getAction() {
		return entry;
	}

	public EntryItem getSource() {
		return entry;
	}

	public EntryItem getTarget() {
		return entry;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		// Unlike the Object overload, the text is stored in both the field and the JSON, so it
		// survives toString.
		this.extra = extra;
		set("extra", extra);
	}

	/** An SDK's own ad object (SanYou); not kept in the JSON. */
	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public Platform getPlatform() {
		// Each call returns a new view that reads the current JSON and parent; nothing is cached.
		return new Platform();
	}

	/** 步骤所属的平台 */
	public final class Platform {
		public String getCode() {
			return json.has("platform_code") ? s("platform_code") : "";
		}

		public String getName() {
			return task != null ? task.getPlatform() : null;
		}

		public BaseTaskTuis getTuis() {
			return task != null ? task.getPlatformType() : null;
		}
	}

	@Override
	public String toString() {
		// Works on a copy so that adding task_info never changes json; the parent is embedded
		// without its steps.
		JSONObject out = copy(json);
		try {
			if (task != null) out.put("task_info", task.toJson(false));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out.toString();
	}
}
