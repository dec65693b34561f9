/*
 * Adapts UMShareListener to the owning ShareHelper's shareListener field, converting each
 * SHARE_MEDIA through owner.toSharePlatform. A result maps to onPlatformStart, while cancel and
 * error both map to onPlatformEnd. Each call is skipped while shareListener is null.
 */
package com.lf.mm.control.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareResultListener implements UMShareListener {

    private ShareHelper owner;

    ShareResultListener(ShareHelper helper){
        owner  = helper;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (owner.shareListener != null) owner.shareListener.onPlatformEnd(owner.toSharePlatform(share_media));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The throwable is dropped, so the listener cannot tell an error from a cancel.
        if (owner.shareListener != null) owner.shareListener.onPlatformEnd(owner.toSharePlatform(share_media));
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (owner.shareListener != null) owner.shareListener.onPlatformStart(owner.toSharePlatform(share_media));
    }

}
