/*
 * Holds one target string and a status, 0 for unmet and 1 for met, that ActivityTask marks and
 * checks. toJson and the JSON constructor share the "obj" and "status" keys, so a status survives
 * caching.
 */
package com.lf.mm.control.task;

import org.json.JSONException;
import org.json.JSONObject;

final class TaskCondition {

	private String obj;
	private int status;

	/**
	 * A condition built this way starts with status 0.
	 */
	public TaskCondition(String obj, int status) {
		this.obj = obj;
		this.status = 0;
	}

	public TaskCondition(JSONObject object) throws JSONException {
		obj = object.getString("obj");
		status = object.getInt("status");

	}

	public String getObj() {
		return obj;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("obj", obj);
		object.put("status", status);
		return object;
	}
}
