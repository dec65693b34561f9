package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.BitmapRequestCallBack;

class ImageViewCallback2 implements BitmapRequestCallBack {
	private final ImageView imageView;

	ImageViewCallback2(IncomeDetailAdapter adapter, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onResult(Bitmap result, Object id) {
		// Only a non-null bitmap replaces the image; on failure the view keeps what it had.
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}
}
