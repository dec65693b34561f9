package com.zentetec.content.view;

import com.lf.mm.control.share.SharePlatform;
import com.lf.mm.control.share.ShareActionListener;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Reports share activity under the event named by the platform_collect resource, using a readable
 * platform name as the value.
 */
final class ShareCallback implements ShareActionListener {
	ShareCallback(InvitationView invitationView) {
		this.owner = invitationView;
	}
	
	/**
	 * Any platform not listed, including null, maps to the default name.
	 */
	private static String platformName(SharePlatform paramSharePlatform) {
	    String str = "其他";
	    if (paramSharePlatform == SharePlatform.QQ) {
	      str = "QQ";
	    } else if (paramSharePlatform == SharePlatform.QQ_ZONE) {
	      str = "QQ空间";
	    } else if (paramSharePlatform == SharePlatform.SINA) {
	      str = "新浪微博";
	    } else if (paramSharePlatform == SharePlatform.SMS) {
	      str = "短信";
	    } else if (paramSharePlatform == SharePlatform.TENCENT) {
	      str = "腾讯微博";
	    } else if (paramSharePlatform == SharePlatform.WEIXIN) {
	      str = "微信";
	    } else if (paramSharePlatform == SharePlatform.WEIXIN_FRIEND) {
	      str = "朋友圈";
	    }
	    return str;
	  }

	@Override
	public final void onPlatformEnd(SharePlatform paramSharePlatform) {
		MobclickAgent.onEvent(this.owner.context, 
				this.owner.context.getResources().getString(R.string(this.owner.context,"platform_collect")), 
				platformName(paramSharePlatform));
	}

	@Override
	public final void onPlatformStart(SharePlatform paramSharePlatform) {
		// A start reports both the collect and success-collect events, and an end reports collect
		// again. One completed share therefore counts twice under platform_collect.
		MobclickAgent.onEvent(this.owner.context,
				this.owner.context.getResources().getString(R.string(this.owner.context,"platform_collect")), 
				platformName(paramSharePlatform));
		MobclickAgent.onEvent(this.owner.context, this.owner.context
				.getResources().getString(
						R.string(this.owner.context,"platform_success_collect")),
				platformName(paramSharePlatform));
	}

	private InvitationView owner;
}
