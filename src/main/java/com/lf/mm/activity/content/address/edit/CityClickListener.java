/*
 * Handles a tap in the city list by recording the city and then opening the area level. If the
 * province and city have no areas, it goes straight to the region line. Otherwise it shows the
 * area names and a breadcrumb whose province and city parts link back to their lists.
 */
package com.lf.mm.activity.content.address.edit;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CityClickListener implements AdapterView.OnItemClickListener{
	
	private AddressEditActivity activity;
	
	CityClickListener(AddressEditActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.city = (String) parent.getItemAtPosition(position);
		// A missing or empty area list ends the picker at city level; clearing the tag forces a
		// rebuild the next time areas are shown.
		if(this.activity.areaMap.get(this.activity.province+this.activity.city) == null
				||((ArrayList)this.activity.areaMap.get(this.activity.province+this.activity.city)).size()==0){
			activity.areaList.setTag(null);
			activity.showSelectedAddressText();
			return;
		}
		
		// The tag holds the province+city key the adapter was built from, so the adapter is reused
		// when the same city is tapped again.
		if(this.activity.areaList.getAdapter()==null
					|| this.activity.areaList.getTag()==null
					|| !this.activity.areaList.getTag().equals(this.activity.province+this.activity.city)){
			List arrayList = (List)this.activity.areaMap.get(this.activity.province+this.activity.city);
			List showArray = new ArrayList();
			for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
				// entries are "name+code"; only the name is shown
				String entry = (String) iterator.next();
				showArray.add(entry.split("\\+")[0]);
			}
			GoodsAddressAdapter adapter = new GoodsAddressAdapter(activity,0,showArray);
			this.activity.areaList.setAdapter(adapter);
			this.activity.areaList.setTag(this.activity.province+this.activity.city);
		}
		this.activity.selectText.setVisibility(View.VISIBLE);
		this.activity.cityList.setVisibility(View.GONE);
		this.activity.areaList.setVisibility(View.VISIBLE);
		this.activity.provinceList.setVisibility(View.GONE);
		this.activity.selectText.setMovementMethod(LinkMovementMethod.getInstance()); 
		String province = this.activity.province;
		String city = this.activity.city;
		// Example: province "A" and city "B" give "A  >  B"; the province span covers "A", and the
		// city span covers the first "B" in the text.
		String text = province + "  >  " + city;
		SpannableStringBuilder builder = new SpannableStringBuilder(new SpannableString(text));
		builder.setSpan(this.activity.provinceSpan, 0, province.length(), 0);
		int cityStart = text.indexOf(city);
		builder.setSpan(this.activity.citySpan, cityStart, cityStart+city.length(), 0);
		this.activity.selectText.setText(builder, TextView.BufferType.NORMAL);
	}
}
