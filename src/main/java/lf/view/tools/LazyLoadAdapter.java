/*
 * ArrayAdapter base that starts a per-item load the first time getItem returns an item, with a set
 * of keys limiting it to one load per key for the adapter's life. Subclasses report icons through
 * updateIcon, which stores them by item key and redraws the list.
 */
package lf.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * List adapter that loads extra data per item (loadItem) the first time the item is shown, once
 * per key (getItemKey). Rows read items through getItem, which starts the load.
 */
@SuppressWarnings("rawtypes")
public abstract class LazyLoadAdapter extends ArrayAdapter {
	private final HashSet<String> loaded = new HashSet<String>();
	/** Icons reported through updateIcon, by item key. */
	protected final HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();

	@SuppressWarnings("unchecked")
	public LazyLoadAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
	}

	protected abstract String getItemKey(Object item);

	protected abstract void loadItem(Object item, String key);

	@Override
	public Object getItem(int position) {
		Object item = super.getItem(position);
		String key = getItemKey(item);
		// add returns false for a key already seen, so a repeated key loads nothing, even on a
		// different item.
		if (loaded.add(key)) {
			loadItem(item, key);
		}
		return item;
	}

	public void updateIcon(Object item, Bitmap icon) {
		icons.put(getItemKey(item), icon);
		// Redraws the rows so they can read the new icon from icons.
		notifyDataSetChanged();
	}
}
