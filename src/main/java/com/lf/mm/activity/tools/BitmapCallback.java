/*
 * Receives a bitmap; ScreenShotManager.deliver passes the screenshot to it.
 */
package com.lf.mm.activity.tools;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmap(Bitmap bitmap);
}
