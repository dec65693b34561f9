/*
 * Breadcrumb link on the city name that reopens the city list.
 */
package com.lf.mm.activity.content.address.edit;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentalix.tool.R;

final class CitySpan extends ClickableSpan{
	
	private AddressEditActivity activity;
	
	CitySpan(AddressEditActivity activity){
		this.activity = activity;
	}

	public final void onClick(View widget) {
		this.activity.showCities();
	}
	
	/**
	 * Uses the app's text colour and no underline, so the link looks like plain breadcrumb text.
	 */
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(this.activity.getResources().getColor(R.color(this.activity, "color_goods_text_3")));
        ds.setUnderlineText(false);
	}
	
}
