/*
 * Adds one ImageView per URL from the "imagepaths" extra to a vertical layout. Each bitmap is
 * requested from BitmapBed with an ImageLoadCallback built with this activity. Both lists are
 * package-visible for that callback, and onDestroy recycles every bitmap in the bitmaps list.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lf.view.tools.imagecache.BitmapBed;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the example screenshots of a task (extra "imagepaths": the image URLs), one under another.
 */
public class TaskImagePreActivity extends QuickActivity implements View.OnClickListener {
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<ImageView> imageViews = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_task_image_pre"));
		$("image_head_back").setOnClickListener(this);
		LinearLayout layout = (LinearLayout) $("task_image_pre_layout");
		List<String> uris = getIntent().getStringArrayListExtra("imagepaths");
		// Without the extra, only the back button is shown.
		if (uris == null) {
			return;
		}
		for (String uri : uris) {
			ImageView image = new ImageView(this);
			// The same URL is set as the view's tag and bound as the request data, so a loaded
			// bitmap can be matched to its view by URL.
			image.setTag(uri);
			// The view's bounds follow the image's aspect ratio, so each screenshot keeps its
			// proportions at the layout's width.
			image.setAdjustViewBounds(true);
			layout.addView(image);
			imageViews.add(image);
			BitmapBed.getInstance(this).load(uri, null).bindData(uri).bitmap(new ImageLoadCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		for (Bitmap bitmap : bitmaps) {
			// After recycle a bitmap can no longer be drawn, so this runs only as the screen is
			// destroyed.
			bitmap.recycle();
		}
		super.onDestroy();
	}
}
