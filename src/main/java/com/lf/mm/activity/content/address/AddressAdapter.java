/*
 * List adapter that draws each UserAddress as a row showing the joined region and street, the name
 * and the phone. In checkable mode, rows use a layout with a check image marking one selected
 * index; otherwise rows use an arrow layout. Row views are reused through an AddressViewHolder
 * stored in each view's tag.
 */
package com.lf.mm.activity.content.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.control.address.model.UserAddress;
import com.fentalix.tool.R;

import java.util.List;

public final class AddressAdapter extends ArrayAdapter{
	
	/**
	 * Starts at 0, so the first row shows as checked until a caller chooses otherwise.
	 */
	private int selectedIndex = 0;
	
	/**
	 * if show check image
	 */
	private boolean checkable = true;
	
	public AddressAdapter(Context context, boolean checkable, List objects) {
		super(context, 0, objects);
		this.checkable = checkable;
	}
	
	/**
	 * In non-checkable mode there is no check image to update, so the redraw is skipped.
	 */
	public final void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
		if(this.checkable)
			this.notifyDataSetChanged();
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		// Every row in one adapter uses the same layout because checkable is fixed at
		// construction, so any recycled view's tag holds a matching holder.
		if(convertView==null){
			View addressItem;
			holder = new AddressViewHolder(this);
			if(this.checkable){
				addressItem = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_goods_address_item_check"),null);
				// Only the checkable layout sets checkImage; arrow rows leave it null, and the
				// check at the end of getView relies on that.
				holder.checkImage = (ImageView)addressItem.findViewById(R.id(getContext(), "goods_address_item_image_check"));
			}else{
				addressItem = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_goods_address_item_arrow"),null);
			}
			
			holder.deliverText = (TextView)addressItem.findViewById(R.id(getContext(), "goods_address_item_text_message_deliver"));
			holder.nameText = (TextView)addressItem.findViewById(R.id(getContext(), "goods_address_item_text_message_name"));
			holder.phoneText = (TextView)addressItem.findViewById(R.id(getContext(), "goods_address_item_text_message_phone"));
			addressItem.setTag(holder);
			// The row was inflated without a parent, so list layout params are attached by hand:
			// full width, height wrapping the content.
			addressItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
			convertView = addressItem;
		}else{
			holder = (AddressViewHolder) convertView.getTag();
		}
		
		// Province, city, area and street are concatenated with no separator between them.
		String deliver = ((UserAddress)getItem(position)).getProvince()
						+((UserAddress)getItem(position)).getCity()
						+((UserAddress)getItem(position)).getArea()
						+((UserAddress)getItem(position)).getAddress();
		
		holder.deliverText.setText(deliver);
		holder.nameText.setText(((UserAddress)getItem(position)).getName());
		holder.phoneText.setText(((UserAddress)getItem(position)).getPhone());
		
		// A recycled row may have been checked before, so both the on and off images are set
		// explicitly.
		if(holder.checkImage!=null)
			if(position == this.selectedIndex)
				holder.checkImage.setImageResource(R.drawable(this.getContext(), "ssmm_image_choose_on"));
			else
				holder.checkImage.setImageResource(R.drawable(this.getContext(), "ssmm_image_choose_off"));
		return convertView;
	}
	
}
