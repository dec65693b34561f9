/*
 * Receives an icon bitmap from the image cache for a task card. Without a big icon view the bitmap
 * goes on the icon view; with one, the bitmap goes on the big icon only while that view is not
 * visible.
 */
package com.zentetec.content.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.BitmapRequestCallBack;

final class IconLoadCallback implements BitmapRequestCallBack {

    @Override
    public final void onResult(Bitmap bitmap, Object obj) {
        if (this.bigIconView == null) {
            if (bitmap != null) {
                this.iconView.setImageBitmap(bitmap);
            }
            // This tag is set even when no bitmap arrived, and TaskItemView.recycle reads it to
            // decide whether to recycle the icon's bitmap.
            this.iconView.setTag(Boolean.valueOf(true));
        } else if (this.bigIconView.getVisibility() != View.VISIBLE && bitmap != null) {
            this.bigIconView.setImageBitmap(bitmap);
        }
    }

    private final ImageView iconView;
    private final ImageView bigIconView;

    IconLoadCallback(TaskItemView card, ImageView bigIconView, ImageView iconView) {
        super();
        this.iconView = iconView;
        this.bigIconView = bigIconView;

    }
}
