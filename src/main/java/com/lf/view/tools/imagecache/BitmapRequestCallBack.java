/*
 * Callback that BitmapBed calls on the main thread once per request, passing back the object given
 * to bindData.
 */
package com.lf.view.tools.imagecache;

import android.graphics.Bitmap;

/**
 * Receives a requested bitmap (null on failure) with the data bound to the request.
 */
public interface BitmapRequestCallBack {
	void onResult(Bitmap result, Object data);
}
