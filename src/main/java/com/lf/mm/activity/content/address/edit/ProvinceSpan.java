/*
 * Breadcrumb link on the province name that reopens the province list.
 */
package com.lf.mm.activity.content.address.edit;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentalix.tool.R;

final class ProvinceSpan extends ClickableSpan{
	
	private AddressEditActivity activity;
	
	ProvinceSpan(AddressEditActivity activity){
		this.activity = activity;
	}

	public final void onClick(View widget) {
		this.activity.showProvinces();
	}
	
	/**
	 * Same styling as CitySpan: the app's text colour and no underline.
	 */
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(this.activity.getResources().getColor(R.color(this.activity, "color_goods_text_3")));
        ds.setUnderlineText(false);
	}
	
}
