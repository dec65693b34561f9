// Stand-in for the Umeng share SDK: one share to one platform. With no client apps to hand it to,
// the share succeeds at once: the listener's onResult runs on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import sdkstub.StubSdk;

public class ShareAction {
	private SHARE_MEDIA platform;
	private String title;
	private String text;
	private String url;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * The image is dropped: it is neither kept nor logged.
	 */
	public ShareAction withMedia(UMImage image) {
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Only onResult is ever called, never onError or onCancel.
	 */
	public void share() {
		Log.i("ShareAction", platform + " title=" + title + " text=" + text + " url=" + url);
		if (listener != null) {
			StubSdk.post(new Runnable() {
				public void run() {
					listener.onResult(platform);
				}
			});
		}
	}
}
