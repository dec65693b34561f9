/*
 * Reports share progress for InvitationView to analytics. Each platform start or end logs events
 * named by string resources, with a readable platform label as the value.
 */
package com.zentetec.content.view;

import com.lf.mm.control.share.SharePlatform;
import com.lf.mm.control.share.ShareActionListener;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class ShareCallback implements ShareActionListener {
	ShareCallback(InvitationView invitationView) {
		this.owner = invitationView;
	}
	
	/**
	 * Maps a platform to a Chinese display label; any platform not listed, and null, yields "其他".
	 */
	private static String platformName(SharePlatform platform) {
	    String name = "其他";
	    if (platform == SharePlatform.QQ) {
	      name = "QQ";
	    } else if (platform == SharePlatform.QQ_ZONE) {
	      name = "QQ空间";
	    } else if (platform == SharePlatform.SINA) {
	      name = "新浪微博";
	    } else if (platform == SharePlatform.SMS) {
	      name = "短信";
	    } else if (platform == SharePlatform.TENCENT) {
	      name = "腾讯微博";
	    } else if (platform == SharePlatform.WEIXIN) {
	      name = "微信";
	    } else if (platform == SharePlatform.WEIXIN_FRIEND) {
	      name = "朋友圈";
	    }
	    return name;
	  }

	@Override
	public final void onPlatformEnd(SharePlatform platform) {
		// An end logs a single event, keyed by the platform_collect resource string.
		MobclickAgent.onEvent(this.owner.context, 
				this.owner.context.getResources().getString(R.string(this.owner.context,"platform_collect")), 
				platformName(platform));
	}

	@Override
	public final void onPlatformStart(SharePlatform platform) {
		// A start logs two events, platform_collect and platform_success_collect, each with the
		// same label; SharePlatform.QQ_ZONE gives "QQ空间".
		MobclickAgent.onEvent(this.owner.context,
				this.owner.context.getResources().getString(R.string(this.owner.context,"platform_collect")), 
				platformName(platform));
		MobclickAgent.onEvent(this.owner.context, this.owner.context
				.getResources().getString(
						R.string(this.owner.context,"platform_success_collect")),
				platformName(platform));
	}

	private InvitationView owner;
}
