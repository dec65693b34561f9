package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.lf.mm.control.ranklist.model.RankedItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A rank list page: its items (the first three get a medal on their head icon) and the loaded
 * head icons.
 */
final class ContentFragment {
	Context context;
	List topItems;
	final Map<RankedItem, Bitmap> icons = new HashMap<RankedItem, Bitmap>();

	ContentFragment(Context context, List topItems) {
		this.context = context;
		this.topItems = topItems;
	}

	void setItemIcon(RankedItem item, Bitmap icon) {
		icons.put(item, icon);
	}
}
