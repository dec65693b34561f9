package com.lf.mm.control.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a ShareContent through the share SDK and reports the result to a ShareActionListener.
 */
public final class ShareHelper {
	private static ShareHelper instance;

	ShareActionListener shareListener;

	private ShareHelper() {
	}

	public static ShareHelper getInstance(Activity activity) {
		if (instance == null) {
			instance = new ShareHelper();
		}
		return instance;
	}

	/** Without a chosen platform the share goes to the WeChat moments. */
	public void share(Activity activity, ShareContent content, ShareActionListener listener) {
		share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, content, listener);
	}

	public void share(Activity activity, SHARE_MEDIA media, ShareContent content, ShareActionListener listener) {
		shareListener = listener;
		ShareAction action = new ShareAction(activity).setPlatform(media).withTitle(content.getTitle())
				.withText(content.getContent()).withTargetUrl(content.getUrl())
				.setCallback(new ShareResultListener(this));
		if (content.getImage() != null) {
			action.withMedia(content.getImage());
		}
		action.share();
	}

	SharePlatform toSharePlatform(SHARE_MEDIA media) {
		if (media == SHARE_MEDIA.QQ) {
			return SharePlatform.QQ;
		} else if (media == SHARE_MEDIA.QZONE) {
			return SharePlatform.QQ_ZONE;
		} else if (media == SHARE_MEDIA.WEIXIN) {
			return SharePlatform.WEIXIN;
		} else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
			return SharePlatform.WEIXIN_FRIEND;
		}
		return null;
	}
}
