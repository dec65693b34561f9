/*
 * Shows a list of banner image URL strings, one full-width image per row, through the inherited
 * ImageAdapter load-and-show cycle. getView inflates the row, caches it, and calls showImage.
 * loadImage fetches the picture through BitmapBed. BannerImageCallback passes each decoded bitmap
 * back to the adapter.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lf.mm.control.money.MoneyUtil;
import com.lf.view.tools.imagecache.BitmapBed;
import com.fentalix.tool.R;

import java.util.List;

import lf.view.tools.ImageAdapter;

public class BannerImageAdapter extends ImageAdapter {

	/**
	 * Set only in the constructor and always ends with a slash; a null argument throws there.
	 */
	private String baseUrl;

	public BannerImageAdapter(Context context, String baseUrl,
			List objects) {
		super(context, 0, objects);
		// Appends a slash only when it is missing, so "banners" becomes "banners/" and "banners/"
		// stays unchanged.
		this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
	}

	@Override
	protected String getImageUrl(Object item) {
		return (String) item;
	}

	@Override
	protected void loadImage(Object item, final String url) {
		// The item string serves as both the load source and the data bound to the request, so the
		// callback gets the same string back as its key.
		String imageUrl = (String) item;
		BitmapBed.getInstance(getContext()).load(imageUrl, baseUrl)
				.bindData(imageUrl).size(480, 800)
				.bitmap(new BannerImageCallback(this));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder holder;
		if (convertView == null) {
			holder = new BannerViewHolder(this);
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout(getContext(), "ssmm_item_side_task"), null);
			holder.image = (ImageView) convertView.findViewById(R.id(
					getContext(), "side_task_image"));
			// Fixes the image height at 524dp, whatever height the inflated layout declares.
			holder.image
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							MoneyUtil.dpToPx(getContext(), 524)));
			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder) convertView.getTag();
		}
		showImage(holder.image, null, (String) getItem(position));
		return convertView;
	}

}
