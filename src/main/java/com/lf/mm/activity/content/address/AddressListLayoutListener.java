/*
 * Pre-draw hook that lets AddressActivity size its address list once real view heights are known.
 */
package com.lf.mm.activity.content.address;

import android.view.ViewTreeObserver;
import android.widget.ListView;

final class AddressListLayoutListener implements ViewTreeObserver.OnPreDrawListener{
	
	private final ListView listView;
	
	private AddressActivity activity;
	
	AddressListLayoutListener(AddressActivity activity,ListView listView){
		this.activity = activity;
		this.listView = listView;
	}
	
	/**
	 * Removes itself first so the fitting runs only once. Returning false cancels this draw pass,
	 * so the frame is redrawn with the adjusted height.
	 */
	public final boolean onPreDraw() {
		this.listView.getViewTreeObserver().removeOnPreDrawListener(this);
		this.activity.fitListHeight();
		return false;
	}
	
}
