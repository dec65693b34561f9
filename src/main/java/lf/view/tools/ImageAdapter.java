/*
 * ArrayAdapter base that shows one image per row from its own cache. Rows call showImage, which
 * displays a cached bitmap, or a placeholder plus a loadImage request for a key not yet requested.
 * The subclass later passes the bitmap to onImageLoaded, which caches it and updates every view
 * still mapped to that key. getImageUrl must return the same key for an item every time, since
 * that key links requests, the cache and the views.
 */
package lf.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * List adapter whose rows show an image per item. Each image is requested once (loadImage) by
 * its key (getImageUrl) and kept; the subclass reports it back through onImageLoaded.
 */
@SuppressWarnings("rawtypes")
public abstract class ImageAdapter extends ArrayAdapter {
	/**
	 * Loaded bitmaps by key, kept until release.
	 */
	private final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
	private final HashSet<String> requested = new HashSet<String>();
	// The key each image view currently shows; rows are recycled, so this changes.
	private final WeakHashMap<ImageView, String> views = new WeakHashMap<ImageView, String>();

	@SuppressWarnings("unchecked")
	public ImageAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
	}

	protected abstract String getImageUrl(Object item);

	protected abstract void loadImage(Object item, String key);

	protected void showImage(ImageView view, Drawable placeholder, Object item) {
		String key = getImageUrl(item);
		// Recorded before the lookup, so a load that finishes later still finds this view under
		// the key.
		views.put(view, key);
		Bitmap image = images.get(key);
		if (image != null) {
			view.setImageBitmap(image);
			return;
		}
		view.setImageDrawable(placeholder);
		// A failed load is not asked again, so a missing image does not reload on every scroll.
		if (requested.add(key)) {
			loadImage(item, key);
		}
	}

	public void onImageLoaded(Object item, Bitmap image) {
		if (image == null) {
			// A null image is ignored, and because its key stays in requested, it is not loaded
			// again until release.
			return;
		}
		String key = getImageUrl(item);
		images.put(key, image);
		// A recycled view now mapped to another key is skipped, so it keeps the image of its new
		// row.
		for (Map.Entry<ImageView, String> entry : views.entrySet()) {
			if (key.equals(entry.getValue())) {
				entry.getKey().setImageBitmap(image);
			}
		}
	}

	/** Drops the kept images; they are loaded again if shown later. */
	public void release() {
		// requested is cleared too, so every image is asked for again when it is next shown.
		images.clear();
		requested.clear();
		views.clear();
	}
}
