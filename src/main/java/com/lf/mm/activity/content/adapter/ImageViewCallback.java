/*
 * Shows a loaded bitmap in the ImageView given at construction; a null result leaves the view's
 * current image in place.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.BitmapRequestCallBack;

final class ImageViewCallback implements BitmapRequestCallBack {
   private final ImageView imageView;

   ImageViewCallback(BaseAdapter adapter, ImageView imageView) {
      this.imageView = imageView;
   }

   @Override
   public final void onResult(Bitmap bitmap, Object data) {
      if(bitmap != null) {
         this.imageView.setImageBitmap(bitmap);
      }

   }
}
