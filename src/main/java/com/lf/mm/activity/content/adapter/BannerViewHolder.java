/*
 * Caches a banner row's image view in the row tag, so a recycled row skips findViewById.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;

public class BannerViewHolder {
	public ImageView image;

	public BannerViewHolder(BannerImageAdapter adapter) {
	}
}
