/*
 * Share action of the exchange success screen. It builds a link from a configured base URL plus
 * the current user's true name, puts the link into a fixed title and message, and hands them to
 * ShareHelper.
 */
package com.lf.mm.activity.content.exchange;

import android.view.View;

import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.share.ShareContent;
import com.lf.mm.control.share.ShareHelper;
import com.fentalix.tool.R;

final class ShareClickListener implements View.OnClickListener {

	private ExchangeSuccessActivity activity;
	
	ShareClickListener(ExchangeSuccessActivity exchangeSuccessActivity) {
		activity = exchangeSuccessActivity;
	}

	@Override
	public final void onClick(View v) {
		String shareUrl = activity.getResources().getString(
				R.string(activity,"ssmm_share_url"))
				+ UserManager.getInstance(activity).getUser().getTrueName();
		String title = "用零花，赢话费";
		String content = "今天白赚了10元话费，都是这货的功劳，大家速来尝试！"
				+ shareUrl;

		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(title);
		shareContent.setUrl(shareUrl);
		shareContent.setContent(content);

		ShareHelper shareHelper = ShareHelper.getInstance(activity);
		shareHelper.share(activity, shareContent, null);
	}
	
}
