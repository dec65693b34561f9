/*
 * Wraps an EntryItem parsed from JSON and exposes its id, text, intent and image; EntryHandler
 * launches the intent, and getRealImage turns the image into a bitmap from local storage.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.fentalix.controler.tools.entry.EntryPaths;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.item.EntryItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pushed entry: an image, a text and the intent it opens (see EntryItem for the JSON).
 */
public class Entry {

	private EntryItem item;

	public Entry(Context context, JSONObject json) throws JSONException {
		// A JSONException from EntryItem propagates, so malformed JSON yields no Entry.
		item = new EntryItem(context, json);
	}

	public String getId() {
		return item.getEntryId();
	}

	public String getText() {
		return item.getText();
	}

	public ParseableIntent getIntent() {
		return item.getIntent();
	}

	/** The entry image as a local file; an http image is cached under its encoded URL. */
	public Bitmap getRealImage(Context context) {
		String image = item.getImage();
		if (image == null || image.length() == 0) {
			return null;
		}
		// Any value starting with "http", https included, is read from its cache file, and any
		// other value is taken as a local path; decodeFile gives null when the file is missing or
		// is not an image.
		if (image.startsWith("http")) {
			image = getImagePath(context, image);
		}
		return BitmapFactory.decodeFile(image);
	}

	public static String getImagePath(Context context, String url) {
		return new EntryPaths().getEntryRoot(context) + "/.entrydata/.image/" + Uri.encode(url);
	}
}
