package com.fentalix.tool;

import android.content.Context;

/**
 * Looks resources up by name: each method returns the id of the named resource of the app's package.
 */
public final class R {

	private R() {
	}

	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int id(Context context, String name) {
		return find(context, name, "id");
	}

	public static int layout(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int string(Context context, String name) {
		return find(context, name, "string");
	}

	public static int color(Context context, String name) {
		return find(context, name, "color");
	}

	public static int drawable(Context context, String name) {
		return find(context, name, "drawable");
	}

	public static int style(Context context, String name) {
		return find(context, name, "style");
	}
}
