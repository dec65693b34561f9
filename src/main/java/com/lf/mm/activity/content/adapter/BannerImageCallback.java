/*
 * Receives BitmapBed results for banner rows and forwards each non-null bitmap to the owning
 * adapter, keyed by the bound data.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;

import com.lf.view.tools.imagecache.BitmapRequestCallBack;

class BannerImageCallback implements BitmapRequestCallBack {
	private BannerImageAdapter adapter;

	BannerImageCallback(BannerImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onResult(Bitmap result, Object data) {
		// A failed or empty load is dropped, so the row keeps whatever it showed before.
		if (result == null)
			return;

		// The data is the image URL string bound in loadImage, so toString yields that URL.
		adapter.onImageLoaded(data.toString(), result);
	}
}
