/*
 * Builds one entry from a JSON object and keeps it as read-only values, with an Android intent
 * assembled from the same object. The constructor reads optional keys with fixed defaults, turns a
 * relative archive path into a full address, and fills the intent's match, package, class, action
 * and extras. toString writes the values back out as JSON. setIntent is the only way to change
 * state after construction.
 */
package com.fentalix.controler.tools.entry.item;

import android.content.Context;

import com.fentalix.controler.tools.entry.ParseableIntent;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class EntryItem implements Serializable {

	/**
	 * openCount defaults to 1. intervalTime and number fall back to 1 on missing or bad input, and
	 * codeVersion stays 0 when absent or unreadable.
	 */
	private int openCount, codeVersion, intervalTime, number;

	private ParseableIntent intent;

	private String text;
	private String textTwo;
	private String image;
	private String zipPath;
	private String version;
	private String keywords;
	private String typeId;
	private String sonMoney;
	private String size;//文件大小
	private String entryId;
	private String taskCondition;//任务条件
	private String taskAlert;//任务提示语

	/**
	 * Stays 0 when "task_time" is absent or not a number.
	 */
	private long taskTime;

	// 构造项目条目
	public EntryItem(Context context, JSONObject json) throws JSONException {
		// The keys read further down with getString ("matchs", "packages", "classes", "action" and
		// "extra") are required, so a missing one throws JSONException out of the constructor. The
		// keys read above them all fall back to defaults.
		intent = new ParseableIntent();

		if (json.has("id")) {
			entryId = json.getString("id");

		} else {
			entryId = "";
		}

		if (json.has("opens")) {
			openCount = json.getInt("opens");

		} else {
			openCount = 1;
		}

		if (json.has("text")) {
			text = json.getString("text");

		} else {
			text = "";
		}

		if (json.has("text_two")) {
			textTwo = json.getString("text_two");

		} else {
			textTwo = "";
		}

		if (json.has("image")) {
			image = json.getString("image");

		} else {
			image = "";
		}

		// An absent key leaves the path empty. The literal text "null", a blank value, or a value
		// starting with "http" is kept as is, and anything else gets the fixed base address in
		// front, so "a/b.zip" becomes that base followed by "a/b.zip".
		String pathTemp = "";
		if (json.has("zipPath")) {
			pathTemp = json.getString("zipPath");
		}
		// 相对路径补全为完整地址
		pathTemp = !"null".equals(pathTemp) && !"".equals(pathTemp.trim()) && !pathTemp.startsWith("http") ? "http://cdn.example/money/" + pathTemp
				: pathTemp;
		zipPath = pathTemp;

		if (json.has("version")) {
			version = json.getString("version");

		} else {
			version = "";
		}

		if (json.has("keywords")) {
			keywords = json.getString("keywords");

		} else {
			keywords = "";
		}

		if (json.has("type_id")) {
			typeId = json.getString("type_id");

		} else {
			typeId = "1";
		}

		if (json.has("son_money")) {
			sonMoney = json.getString("son_money");

		} else {
			sonMoney = "0.01";
		}

		// Stays null when absent, and toString then leaves it out.
		if (json.has("size")) {
			size = json.getString("size");
		}

		// Each of these blocks swallows read errors, so a malformed optional field keeps its
		// default instead of failing the whole entry.
		try {
			if (json.has("code_version")) {
				codeVersion = json.getInt("code_version");
			}
		} catch (Exception e1) {
		}

		try {
			if (json.has("task_time")) {
				taskTime = json.getLong("task_time");
			}
		} catch (Exception e) {
		}

		try {
			if (json.has("interval_time")) {
				intervalTime = json.getInt("interval_time");
			}else {
				intervalTime = 1;
			}
		} catch (Exception e) {
			intervalTime = 1;
		}
		
		try {
			if (json.has("task_condition")) {
				taskCondition = json.getString("task_condition");
			}
		} catch (Exception e) {
		}
		
		try {
			if (json.has("task_alert")) {
				taskAlert = json.getString("task_alert");
			}
		} catch (Exception e) {
		}

		// The value is read as a string and trimmed, so " 3 " gives 3. A missing key or
		// non-numeric text such as "abc" falls back to 1.
		try {
			number = Integer.parseInt(json.getString("number").trim());
		}catch (Exception e) {
			number = 1;
		}
		
		intent.setMatch(json.getString("matchs"));
		String pkgName = json.getString("packages");
		intent.setPackage(pkgName);
		// A blank package name looks the class up inside this app's own package; otherwise the
		// named package is used.
		if (pkgName == null || "".equals(pkgName.trim())
				|| JSONObject.NULL.equals(pkgName)) {
			intent.setClassName(context.getPackageName(),
					json.getString("classes"));
		} else {
			intent.setClassName(pkgName, json.getString("classes"));
		}

		intent.setAction(json.getString("action"));
		// A comma-separated list of key:value pairs, each split at its first colon only, so
		// "a:1,b:x:y,c" yields a="1" and b="x:y" and skips "c". Only the whole string is trimmed,
		// so in "a:1, b:2" the key " b" keeps its leading space.
		String extra = json.getString("extra");
		if (extra != null && !"".equals(extra.trim())
				&& !JSONObject.NULL.equals(extra)) {
			extra = extra.trim();
			String[] s = extra.split(",");
			if (s != null && s.length > 0) {
				for (String s2 : s) {
					int index = s2.indexOf(":");
					if (index != -1) {
						String key = s2.substring(0, index);
						String value = s2.substring(index + 1, s2.length());
						intent.putExtra(key, value);
					}
				}
			}
		}
	}

	public final String getEntryId() {
		return entryId;
	}

	public final int getOpenCount() {
		return openCount;
	}

	public final String getImage() {
		return image;
	}

	public final String getZipPath() {
		return zipPath;
	}

	public final String getKeywords() {
		return keywords;
	}

	public final ParseableIntent getIntent() {
		return intent;
	}

	public final String getText() {
		return text;
	}

	public final String getTextTwo() {
		return textTwo;
	}

	public final String getSonMoney() {
		return sonMoney;
	}

	public final String getTypeId() {
		return typeId;
	}

	public final int getNumber() {
		return number;
	}

	public final String getSize() {
		return size;
	}

	public final long getTaskTime() {
		return taskTime;
	}

	public final int getCodeVersion() {
		return codeVersion;
	}

	public final int getIntervalTime() {
		return intervalTime;
	}

	public final String getTaskCondition() {
		return taskCondition;
	}

	public final String getTaskAlert() {
		return taskAlert;
	}

	@SuppressWarnings("unused")
	public final void setIntent(ParseableIntent intent) {
		this.intent = intent;
	}

	@Override
	public final String toString() {
		// Writes the same keys the constructor reads, except that the extras come out as a nested
		// JSON object built from the intent's key/value map. size, task_condition and task_alert
		// are left out when null. On JSONException the stack trace is printed and whatever was put
		// so far is returned.
		JSONObject json = new JSONObject();
		try {
			json.put("id", entryId);
			json.put("opens", openCount);
			json.put("text", text);
			json.put("text_two", textTwo);
			json.put("image", image);
			json.put("zipPath", zipPath);
			json.put("version", version);
			json.put("keywords", keywords);
			json.put("type_id", typeId);
			json.put("son_money", sonMoney);
			json.put("matchs", intent.getMatch());
			json.put("packages", intent.getPackage());
			json.put("classes", intent.getComponent().getClassName());
			json.put("action", intent.getAction());
			json.put("number", number);
			json.put("task_time", taskTime);
			if(size !=null) json.put("size", size);
			json.put("code_version",codeVersion);
			json.put("interval_time", intervalTime);
			if(taskCondition !=null) json.put("task_condition", taskCondition);
			if(taskAlert !=null) json.put("task_alert", taskAlert);

			Map<String, String> kvMap = intent.getKV();
			JSONObject extra = new JSONObject();
			Set<Entry<String, String>> kVset = kvMap.entrySet();
			Iterator<Entry<String, String>> iterator = kVset.iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				extra.put(entry.getKey(), entry.getValue());
			}
			json.put("extra", extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
