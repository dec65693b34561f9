/*
 * Shows a list of strings in a list view, one text row per string. Each new row is inflated from
 * one item layout, and its TextView is cached in an AddressViewHolder stored as the view's tag.
 * Recycled rows are refilled through that holder.
 */
package com.lf.mm.activity.content.address.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.tool.R;

import java.util.List;

public final class GoodsAddressAdapter extends ArrayAdapter<String>{
	/**
	 * The resource argument is not used; 0 goes to the superclass because getView inflates its own
	 * layout.
	 */
	public GoodsAddressAdapter(Context context, int resource, List<String> title) {
		// resource is ignored; the item layout is inflated in getView.
		super(context, 0, title);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		if (null == convertView) {
			holder = new AddressViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// The row is inflated with a null parent, so it gets no layout params from a parent;
			// the params set below supply full width and content height.
			convertView = inflater.inflate(R.layout(getContext(),"layout_goods_address_item_select"), null);
			holder.text = (TextView) convertView.findViewById(R.id(getContext(),"goods_address_item_select_text"));
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			// A recycled row was built by the branch above, so its tag is the holder set there.
			holder = (AddressViewHolder) convertView.getTag();
		}
		String obj = getItem(position);
		holder.text.setText(obj);
		return convertView;
	}
}
