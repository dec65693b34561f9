/*
 * Appends a value read from MoneyUtil preferences to a file under external storage, skipping
 * values already present. It also reports whether that file holds more than ten recorded matches.
 */
package com.fentalix.controler.tools.entry.storage;

import android.content.Context;
import android.os.Environment;

import com.lf.mm.control.money.MoneyUtil;

import java.io.File;

public final class StorageHelper {

	private static final String	externalRoot;
	private static final String markerPath;

	static {
		externalRoot = Environment.getExternalStorageDirectory() + "";
		markerPath = Environment.getExternalStorageDirectory() + "";
	}

	/**
	 * Does nothing when FIRST_DA_TYPE is "0" or when the key it names has no value. Otherwise the
	 * value is appended with a ";" separator.
	 */
	public static void saveFirstDaType(Context context) {
		String last = null;
		String firstType = MoneyUtil.getString(context, "FIRST_DA_TYPE");
		if (!"0".equals(firstType)) {
			last = MoneyUtil.getString(context, firstType + "");
		}
		if (last != null) {
			String value = MoneyUtil.readFile(externalRoot);
			// Duplicates are detected by substring matching. For example, if the file holds "ab;"
			// and last is "a", nothing is appended.
			if (value == null || !value.contains(last)) {
				MoneyUtil.writeFile(externalRoot, last + ";", true);
			}
		}
	}

	// True when there is no marker file and more than ten entries have been recorded
	public static boolean isDataStored() {
		try {
			File file = new File(markerPath);
			if (file.exists()) {
				return false;
			}
			File storageDir = new File(externalRoot);
			if (storageDir.exists()) {
				String data = MoneyUtil.readFile(externalRoot);
				if (MoneyUtil.countMatches(data, "") > 10) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any exception is printed and the method returns false.
			e.printStackTrace();
		}
		return false;
	}
}
