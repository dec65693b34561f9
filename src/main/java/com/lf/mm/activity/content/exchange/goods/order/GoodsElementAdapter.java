/*
 * Adapter that shows each exchange format of a goods item as one text cell in a grid and
 * highlights the cell at one selected position. The selection is kept only as an index:
 * GoodsOrderActivity moves it and then calls notifyDataSetChanged, so every visible cell redraws
 * in the normal or selected style.
 */
package com.lf.mm.activity.content.exchange.goods.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lf.mm.control.exchange.model.ExchangeFormat;
import com.lf.view.tools.UnitConvert;
import com.fentalix.tool.R;

import java.util.List;

/**
 * 选择面板
 * 
 */
public final class GoodsElementAdapter extends ArrayAdapter<ExchangeFormat> {

	public GoodsElementAdapter(final Context context, final int textViewResourceId, final List<ExchangeFormat> objects) {
		// Passes 0 as the resource id because getView builds its own cells and never uses the base
		// class's default text view.
		super(context, 0, objects);
	}

	/**
	 * Starts at 0, the same cell the activity selects first when formats load.
	 */
	private int selectedPosition = 0;


	/**
	 * @return the selectedPosition
	 */
	public final int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * @param selectedPosition the selectedPosition to set
	 */
	public final void setSelectedPosition(final int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// A recycled view is reused as it is. Only a new one is inflated and given a fixed row
		// height of 42 dp, converted to pixels.
		TextView text = (TextView)convertView;
		if(convertView==null){
			 LayoutInflater inflater = LayoutInflater.from(getContext());
			 text = (TextView) inflater.inflate(R.layout(getContext(), "layout_goods_order_item_element"), null);
			 int x = UnitConvert.DpToPx(getContext(), 42);
		     text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, x));
		}
		
		text.setText(getItem(position).getName());
		
		// Both branches set the background and the text colour, so a recycled cell never keeps the
		// style of the position it showed before.
		if(this.selectedPosition==position){
			text.setBackgroundResource(R.drawable(getContext(), "goods_order_element_selected"));
			text.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_1")));
		}else{
			text.setBackgroundResource(R.drawable(getContext(), "goods_order_element_normal"));
			text.setTextColor(getContext().getResources().getColor(R.color(getContext(), "color_goods_text_2")));
		}
		
		return text;
	}
	
}
