/*
 * A BaseAdapter, not a fragment, that creates and binds its own ListView; getRootView returns that
 * list for a caller to insert. Rows come from the RankedItem entries of topItems. Head icons load
 * lazily through BitmapBed, and the TopListIconCallback built with this adapter can return the
 * icon through the package-visible setItemIcon, which stores it and redraws.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.control.ranklist.model.RankedItem;
import com.lf.mm.util.image.ImageKeyBuilder;
import com.lf.view.tools.imagecache.BitmapBed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A rank list page: one row per item (head icon, name, value), in the list's order; the first
 * three get a medal on their head icon.
 */
public final class ContentFragment extends BaseAdapter {
	Context context;
	/**
	 * A raw list; getView casts every element to RankedItem, so any other element type fails
	 * there.
	 */
	List topItems;
	/**
	 * A key means the icon was requested, and a null value means it has not arrived yet. Keys are
	 * matched through RankedItem's equals and hashCode.
	 */
	final Map<RankedItem, Bitmap> icons = new HashMap<RankedItem, Bitmap>();
	private final ListView listView;

	public ContentFragment(Context context, List topItems) {
		this.context = context;
		this.topItems = topItems;
		listView = new ListView(context);
		// The adapter binds itself, so the list is ready as soon as it is constructed.
		listView.setAdapter(this);
	}

	public View getRootView() {
		return listView;
	}

	void setItemIcon(RankedItem item, Bitmap icon) {
		icons.put(item, icon);
		// Redraws the visible rows, so the new icon shows without rebuilding the list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topItems.size();
	}

	@Override
	public Object getItem(int position) {
		return topItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions rather than items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the row's views only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout(context, "ssmm_item_ranklist"), null);
			holder = new ViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id(context, "ranklist_item_icon"));
			holder.nameText = (TextView) convertView.findViewById(R.id(context, "ranklist_item_name"));
			holder.statusText = (TextView) convertView.findViewById(R.id(context, "ranklist_item_value"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RankedItem item = (RankedItem) topItems.get(position);
		holder.nameText.setText(item.getName());
		holder.statusText.setText(item.getValue());
		// A null bitmap still clears an icon left over from the row's previous item.
		holder.iconView.setImageBitmap(icons.get(item));
		// each head is requested once; the callback stores it with its medal
		if (!icons.containsKey(item)) {
			// The null placeholder is stored before the load starts, so rows rebound during the
			// load do not request the icon again.
			icons.put(item, null);
			BitmapBed.getInstance(context).load(item.getIcon(), new ImageKeyBuilder(context).forAvatar())
					.bitmap(new TopListIconCallback(this, item));
		}
		return convertView;
	}
}
