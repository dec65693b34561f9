/*
 * Handles a tap in the area list by recording the area name and its code, then showing the
 * finished region line.
 */
package com.lf.mm.activity.content.address.edit;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class AreaClickListener implements AdapterView.OnItemClickListener{
	
	private AddressEditActivity activity;
	
	AreaClickListener(AddressEditActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// areaMap entries have the form "name+code", in the same order as the names
		// CityClickListener put in the list. Example: "X+100" gives areaCode "100".
		String entry = (String)((ArrayList)this.activity.areaMap.get(this.activity.province+this.activity.city)).get(position);
		String[] parts = entry.split("\\+");
		this.activity.areaCode = parts[1];
		this.activity.area = (String) parent.getItemAtPosition(position);
		this.activity.showSelectedAddressText();
	}
	
}
