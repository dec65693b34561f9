/*
 * Carries an entry's intent with its launch mode, and copies every extra set through
 * putExtra(String, String) into a map that getKV returns.
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An Intent that also keeps its string extras in a map and a "match" telling how to start it
 * ("service", "broadcast", otherwise an activity). Serializable because EntryItem holds it; only
 * the match and the extras map are serialized.
 */
public class ParseableIntent extends Intent implements Serializable {

	private String match;
	private HashMap<String, String> kv = new HashMap<String, String>();

	public String getMatch() {
		return match;
	}

	public void setMatch(String match) {
		this.match = match;
	}

	@Override
	public Intent putExtra(String key, String value) {
		// Only this overload writes to kv; extras of other types reach the Intent but never the
		// map.
		kv.put(key, value);
		return super.putExtra(key, value);
	}

	public Map<String, String> getKV() {
		return kv;
	}
}
