/*
 * Builds a task from server JSON, attaching each step as a child that points back to this object.
 * When a Context is given, it picks the task source (BaseTaskTuis) from the platform string. Many
 * getters and setters are aliases over one shared field: type and kind, platform, iconUrl,
 * packageName, reward and owner. toJson writes the fields back, with or without the steps, and
 * isValid reports whether any step is still open.
 */
package com.lf.mm.control.task.model;

import android.content.Context;

import com.lf.mm.control.task.tool.BaseTaskTuis;
import com.lf.mm.control.task.tool.DuoMengTaskType;
import com.lf.mm.control.task.tool.PlatformTaskType;
import com.lf.mm.control.task.tool.WanPuTaskType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务信息. The server sends {"id", "type", "name", "title", "platform", "icon", "package_name",
 * "introduction", "description", "reward", "images": [..], "steps": [step, ...]}.
 */
public class TaskInfo {

	private String id;
	private int type;
	private String name;
	private String title;
	private String subtitle;
	private String platform = "";
	private String iconUrl;
	private String packageName;
	private String introduction;
	private String description;
	private double reward;
	private List<String> images = new ArrayList<String>();
	private List<TaskStep> steps = new ArrayList<TaskStep>();
	private BaseTaskTuis owner;
	private Object extra;
	private boolean active = true;

	public TaskInfo() {
	}

	/** Tasks of the app's own server belong to the own platform (PlatformTaskType), or to the wall it names. */
	public TaskInfo(Context context, JSONObject jo) {
		// The isNull test keeps an absent or JSON-null id as Java null instead of the text "null".
		id = jo.isNull("id") ? null : jo.optString("id");
		type = jo.optInt("type");
		name = jo.optString("name", null);
		// title falls back to name, and description to the icon URL, when those keys are missing.
		title = jo.optString("title", name);
		subtitle = jo.optString("subtitle", null);
		platform = jo.optString("platform", "");
		iconUrl = jo.optString("icon", null);
		packageName = jo.optString("package_name", null);
		introduction = jo.optString("introduction", "");
		description = jo.optString("description", iconUrl);
		reward = jo.optDouble("reward", 0);
		JSONArray a = jo.optJSONArray("images");
		// The loop condition tolerates a missing array. Each step gets this task as its parent, so
		// step lookups for the task id, package and icon can fall back to it.
		for (int i = 0; a != null && i < a.length(); i++) {
			images.add(a.optString(i));
		}
		a = jo.optJSONArray("steps");
		for (int i = 0; a != null && i < a.length(); i++) {
			TaskStep step = new TaskStep(a.optJSONObject(i));
			step.setTaskInfo(this);
			steps.add(step);
		}
		// Without a Context, as when TaskStep or CpcTaskTuis build a task, no owner is made and
		// getPlatformType returns null until setOwner is called. 多盟 maps to DuoMengTaskType, 万普 to
		// WanPuTaskType, and anything else, including "", maps to PlatformTaskType.
		if (context != null) owner = "多盟".equals(platform) ? new DuoMengTaskType(context)
				: "万普".equals(platform) ? new WanPuTaskType(context) : new PlatformTaskType(context);
	}

	/**
	 * JSONObject.put with a null value removes the key, so null fields are simply absent from the
	 * output. subtitle is never written. withSteps false leaves out the steps, as
	 * TaskStep.toString needs when embedding the parent.
	 */
	JSONObject toJson(boolean withSteps) throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("id", id).put("type", type).put("name", name).put("title", title).put("platform", platform)
				.put("icon", iconUrl).put("package_name", packageName).put("introduction", introduction)
				.put("description", description).put("reward", reward).put("images", new JSONArray(images));
		if (withSteps) {
			JSONArray a = new JSONArray();
			for (TaskStep s : steps) {
				a.put(s.toJson());
			}
			jo.put("steps", a);
		}
		return jo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getBindData() {
		return id;
	}

	/** 1 普通, 2/5 特殊(签到列表), 3/4/5 展开式, 21/22/23 新手行, 100 锁屏 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Writes the same field as setType.
	 */
	public void setKind(int kind) {
		this.type = kind;
	}

	public String getName() {
		// name and title fall back to each other; if both are null, the result is null.
		return name != null ? name : title;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title != null ? title : name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/** 任务来源平台, 如 "多盟", "点乐", "晒钂"; 自家任务为 "" */
	public String getPlatform() {
		return platform;
	}

	public String getPlatformName() {
		return platform;
	}

	public String getSource() {
		return platform;
	}

	public String getTaskFrom() {
		return platform;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getImageUrl() {
		return iconUrl;
	}

	public void setIcon(String icon) {
		this.iconUrl = icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setProcessName(String processName) {
		// Writes packageName, the same field as setPackageName.
		this.packageName = processName;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getDescription() {
		return description;
	}

	/** 任务总收益（元） */
	public double getReward() {
		return reward;
	}

	public void setReward(double reward) {
		this.reward = reward;
	}

	public double getEarn() {
		return reward;
	}

	public double getIncome() {
		return reward;
	}

	public void setMoney(double money) {
		this.reward = money;
	}

	public List<String> getImages() {
		return images;
	}

	public void addThumbnail(String url) {
		images.add(url);
	}

	public List<TaskStep> getSteps() {
		return steps;
	}

	public void setSteps(List steps) {
		// The list replaces the current one as given; its steps are not pointed at this task here,
		// so the caller must set their parent.
		this.steps = steps;
	}

	public BaseTaskTuis getPlatformType() {
		return owner;
	}

	public BaseTaskTuis getTaskType() {
		return owner;
	}

	public void setTaskType(BaseTaskTuis owner) {
		this.owner = owner;
	}

	public void setOwner(BaseTaskTuis owner) {
		this.owner = owner;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** 还有未完成的步骤时有效 */
	public boolean isValid(Context context) {
		// A task with no steps returns false.
		for (TaskStep s : steps) {
			if (!s.isFinished()) return true;
		}
		return false;
	}
}
