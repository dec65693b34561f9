/*
 * Lists HelpItem titles, one row each. Each new row is inflated from a single layout, and its
 * title TextView is cached in a HelpViewHolder stored as the row's tag. Recycled rows skip the
 * lookup and only get new text.
 */
package com.lf.mm.activity.content.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.tool.R;

import java.util.List;

public final class HelpListAdapter extends ArrayAdapter<HelpItem>{
	/**
	 * The resource argument is not used; 0 goes to the superclass because getView inflates its own
	 * layout.
	 */
	public HelpListAdapter(Context context, int resource, List<HelpItem> items) {
		super(context, 0, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HelpViewHolder holder = null;
		if (null == convertView) {
			holder = new HelpViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout(getContext(),"ssmm_layout_help_listview"), null);
			holder.title = (TextView) convertView.findViewById(R.id(getContext(), "ssmm_help_tetx_title"));
			convertView.setTag(holder);
			// Needed because the row is inflated with a null parent; unlike the address rows, the
			// height here is set to MATCH_PARENT.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			convertView.setLayoutParams(lp);
		} else {
			holder = (HelpViewHolder) convertView.getTag();
		}
		HelpItem item = getItem(position);
		// Only the title is displayed; the item's content is not used by this adapter.
		holder.title.setText(item.getTitle());
		return convertView;
	}
}
