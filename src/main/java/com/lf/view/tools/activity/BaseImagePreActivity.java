/*
 * Shows a swipeable pager of full-screen images, built in code without a layout file. onCreate
 * reads the url list from the intent. The adapter then creates one MyImageView per page, and each
 * view loads its own url. Every image shares the activity as its click listener, and onClick
 * closes the screen. Subclasses can read the list through imagePaths.
 */
package com.lf.view.tools.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.MyImageView;

import java.util.ArrayList;

/**
 * Full-screen preview of the images whose urls come in the extra "imagepaths" (ArrayList of
 * String), one page each; a tap closes it.
 */
public class BaseImagePreActivity extends Activity implements View.OnClickListener {
	/**
	 * Read once in onCreate; its size is the page count.
	 */
	protected ArrayList<String> imagePaths;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imagePaths = (ArrayList<String>) getIntent().getSerializableExtra("imagepaths");
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imagePaths.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key object, so the match is
				// by identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				MyImageView image = new MyImageView(BaseImagePreActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// All pages use the activity as listener, so a tap on any image reaches onClick
				// below.
				image.setOnClickListener(BaseImagePreActivity.this);
				image.setImagePath(imagePaths.get(position));
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages the pager drops are removed from the container, so only the pages it keeps
				// alive remain attached.
				container.removeView((View) object);
			}
		});
		setContentView(pager);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
