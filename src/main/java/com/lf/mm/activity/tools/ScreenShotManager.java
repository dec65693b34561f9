/*
 * Screenshot requests go through one shared instance. requestScreenShot stores the callback and
 * starts ScreenShotActivity from the stored context. Later, deliver hands the bitmap to that
 * callback, so deliver needs an earlier request or mCallback is null. Each request replaces the
 * last callback.
 */
package com.lf.mm.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lf.mm.activity.content.ScreenShotActivity;

/**
 * 截图管理。该虚拟机范围内全局唯一，提供请求截屏和投递截屏功能。
 */
public final class ScreenShotManager {

    private Context mContext;
    private BitmapCallback mCallback;

    private static ScreenShotManager instance;

    private ScreenShotManager(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept; later calls ignore their argument.
     */
    public static ScreenShotManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenShotManager(context);
        }
        return instance;
    }

    public final void deliver(Bitmap bitmap) {
        mCallback.onBitmap(bitmap);
    }

    public final void requestScreenShot(BitmapCallback callback) {
        mCallback = callback;
        Intent intent = new Intent(mContext, ScreenShotActivity.class);
        mContext.startActivity(intent);
    }
}
