/*
 * Opens a web page with the rules-detail text, taken from the shared help items, titled "规则详情".
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lf.mm.activity.content.help.HelpItem;
import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.tool.view.LFWebActivity;

class RuleDetailClickListener implements View.OnClickListener {
	private FriendListAdapter controller;
	
	RuleDetailClickListener(FriendListAdapter controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		// Reads the third help item, so the list must hold at least three entries, and that entry
		// must be a HelpItem.
		HelpItem helpItem = (HelpItem) MoneyUtil.getHelpItems(controller.context).get(2);
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("title", "规则详情");
		// The web activity reads its title and page from the "title" and "showUri" keys.
		bundle.putString("showUri", helpItem.getContent());
		intent.putExtras(bundle);
		intent.setClass(controller.context, LFWebActivity.class);
		controller.context.startActivity(intent);
	}
}
