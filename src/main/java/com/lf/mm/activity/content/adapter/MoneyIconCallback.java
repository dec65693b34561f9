/*
 * Receives a friend's icon bitmap, masks it, and hands it back to the friend list adapter for that
 * entry.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;

import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.address.model.FriendEntry;
import com.lf.view.tools.imagecache.BitmapRequestCallBack;

class MoneyIconCallback implements BitmapRequestCallBack {
	/**
	 * Captured at request time, so the result updates the entry it was loaded for.
	 */
	final private FriendEntry item;
	private FriendListAdapter controller;

	MoneyIconCallback(FriendListAdapter controller, FriendEntry item) {
		this.controller = controller;
		this.item = item;
	}

	@Override
	public final void onResult(Bitmap result, Object imageUrl) {
		// Null results are dropped, leaving the current icon in place.
		if (result != null) {
			controller.updateIcon(item,
					MoneyUtil.applyMask(result, controller.maskBitmap));
		}
	}
}
