/*
 * Image view that loads its picture through BitmapBed and keeps only the result of its latest
 * request. setImagePath records the url, clears the old picture and starts a load with the url
 * bound as data. onResult shows the bitmap only while that url is still current, and a failed load
 * leaves the view empty.
 */
package com.lf.view.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows the image at a url, loaded through BitmapBed.
 */
public class MyImageView extends ImageView implements BitmapRequestCallBack {
	private String path;

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImagePath(String url) {
		setImagePath(url, null);
	}

	/**
	 * cacheKey is where the file is kept (see BitmapBed.load); null keeps it in the default folder.
	 */
	public void setImagePath(String url, String cacheKey) {
		// A view already showing a picture for the same url skips the load; a view still waiting,
		// or whose load failed, asks again.
		if (url != null && url.equals(path) && getDrawable() != null) {
			return;
		}
		path = url;
		// Clearing first stops a reused view from showing its previous image while the new one
		// loads.
		setImageDrawable(null);
		BitmapBed.getInstance(getContext()).load(url, cacheKey).bindData(url).bitmap(this);
	}

	@Override
	public void onResult(Bitmap result, Object url) {
		// A recycled view may have moved on to another url meanwhile.
		if (result != null && url != null && url.equals(path)) {
			setImageBitmap(result);
		}
	}
}
