package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.BitmapRequestCallBack;

/**
 * Sets a downloaded bitmap on every image view whose tag equals the requested uri.
 */
final class ImageLoadCallback implements BitmapRequestCallBack{ // 图片下载异步回调函数
	private TaskImagePreActivity activity;
	
	ImageLoadCallback(TaskImagePreActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onResult(Bitmap bitmap, Object obj) {
		// A null bitmap is ignored. obj must be the uri String, and each image view must carry its
		// uri as a String tag. Each bitmap is kept in activity.bitmaps even if no view matches.
		if(bitmap!=null){
			activity.bitmaps.add(bitmap);
			String uri=(String)obj;
			for(ImageView image:activity.imageViews){
				String tagUri=(String)image.getTag();
				if(tagUri.equals(uri)){
					image.setImageBitmap(bitmap);
				}
			}
		}
	}

}
