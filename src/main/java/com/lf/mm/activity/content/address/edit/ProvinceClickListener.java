/*
 * Records the tapped province and moves the picker to that province's cities.
 */
package com.lf.mm.activity.content.address.edit;

import android.view.View;
import android.widget.AdapterView;

final class ProvinceClickListener implements AdapterView.OnItemClickListener{
	private AddressEditActivity activity;
	
	ProvinceClickListener(AddressEditActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.province = (String) parent.getItemAtPosition(position);
		this.activity.showCities();
	}
}
