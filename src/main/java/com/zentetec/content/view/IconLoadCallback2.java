/*
 * Puts a loaded bitmap into a cover image or, when no cover view is given, into a task icon.
 */
package com.zentetec.content.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.BitmapRequestCallBack;

final class IconLoadCallback2 implements BitmapRequestCallBack {
	IconLoadCallback2(TaskItemView2 task , ImageView coverView ,
			ImageView iconImageView) {
		this.coverView = coverView;
		this.iconImageView = iconImageView;
	}

	private final ImageView coverView;
	private final ImageView iconImageView;

	@Override
	public final void onResult(Bitmap bm, Object tag) {
		if (coverView == null) {
			if (bm != null)
				this.iconImageView.setImageBitmap(bm);
			// The true tag marks the icon as filled here, and TaskItemView2.release checks it
			// before recycling; the tag is set even when the load returned null.
			this.iconImageView.setTag(Boolean.valueOf(true));
		} else {
			if (this.coverView.getVisibility() == View.VISIBLE || bm == null)
				return;
			this.coverView.setImageBitmap(bm);
		}
	}
}
