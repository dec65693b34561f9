/*
 * Reads the bundled city table. The first time, open copies the asset of the same name into the
 * databases folder; every time, it opens that copy read-only. Each query opens the database,
 * reads, and closes the cursor and the database before returning, so nothing stays open between
 * calls. queryString returns the first column of the first row, or null. The hot list comes back
 * empty when the database cannot be opened.
 */
package com.fentalix.weather.localIf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentalix.setting.addcity.HotCityPos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The city database, an asset copied once to the app's databases folder. Table
 * {@code city(name TEXT, code TEXT, hot INTEGER)}: hot = 1 marks the hot cities.
 */
public class DataBaseQuery {
	private Context context;
	private String dbName;

	public DataBaseQuery(Context context, String dbName) {
		// Keeping the application context means holding this object does not keep an activity
		// alive.
		this.context = context.getApplicationContext();
		this.dbName = dbName;
	}

	/**
	 * synchronized stops two threads from copying the asset into the same file at once.
	 */
	private synchronized SQLiteDatabase open() {
		File file = context.getDatabasePath(dbName);
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				InputStream in = context.getAssets().open(dbName);
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				int n;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
			} catch (Exception e) {
				// A partly written file is deleted, so the next call copies again instead of
				// opening it.
				file.delete();
				return null;
			}
		}
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	private String queryString(String sql, String[] args) {
		SQLiteDatabase db = open();
		if (db == null) {
			return null;
		}
		Cursor cursor = db.rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
			db.close();
		}
	}

	public List<HotCityPos> getHotCitys() {
		List<HotCityPos> list = new ArrayList<HotCityPos>();
		SQLiteDatabase db = open();
		if (db == null) {
			return list;
		}
		Cursor cursor = db.rawQuery("SELECT name, code FROM city WHERE hot = 1", null);
		while (cursor.moveToNext()) {
			list.add(new HotCityPos(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		db.close();
		return list;
	}

	/** Matches "杭州" and "杭州市" alike. */
	public String getCityCodeByName(String name) {
		if (name == null) {
			return null;
		}
		// "杭州市" is tried both as given and as "杭州"; a name without the suffix is passed twice.
		String plain = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
		return queryString("SELECT code FROM city WHERE name = ? OR name = ?", new String[] { name, plain });
	}

	public boolean isExistByPosID(String code) {
		// A null code returns false without opening the database.
		return code != null && queryString("SELECT code FROM city WHERE code = ?", new String[] { code }) != null;
	}
}
