/*
 * Adapter that shows exchange formats as fixed-size grid cells, three across, each with the
 * format's name and sale price. The cell size is computed once in the constructor from the screen
 * width. The cell at the stored selected index is drawn with a highlighted background and colors.
 * The selection is set from outside and read back so the owner can look up the chosen format.
 */
package com.lf.mm.activity.content.View.alipay;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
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

public final class ChargeAdapter extends ArrayAdapter
{
  private int itemHeight = 0;
  private int itemWidth = 0;
  /**
   * Position drawn as selected; starts at 0, the first item, and setSelectedIndex stores any value
   * without checking it against the item count.
   */
  private int selectedIndex = 0;

  /**
   * The context must be an Activity, because the screen width is read through its window manager;
   * resource id 0 is passed since getView inflates its own layout.
   */
  public ChargeAdapter(Context context, List formats)
  {
    super(context, 0, formats);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // three items per row, minus the horizontal margins
    this.itemWidth = ((metrics.widthPixels - (UnitConvert.DpToPx(getContext(), 6.0F) << 1) - UnitConvert.DpToPx(getContext(), 30.0F)) / 3);
    // With a 1080 px wide screen where 6 dp and 30 dp convert to 18 px and 90 px, the width is
    // (1080 - 36 - 90) / 3 = 318 px and the height is 318 / 1.7 = 187 px after truncation.
    this.itemHeight = (int)(this.itemWidth / 1.7D);
  }

  @Override
  public final int getCount()
  {
    return super.getCount();
  }

  public final int getSelectedIndex()
  {
    return this.selectedIndex;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A new item view is inflated on every call and convertView is not reused, so each cell gets
    // fresh layout params of the computed size.
    View view = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "ssmm_layout_exchange_charge_item"), null);
    view.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
    TextView nameText = (TextView)view.findViewById(R.id(getContext(), "ssmm_telcharge_item_value"));
    ExchangeFormat format = (ExchangeFormat)getItem(position);
    nameText.setText(format.getName());
    TextView saleText = (TextView)view.findViewById(R.id(getContext(), "ssmm_telcharge_item_exchange_sale"));
    String salePattern = getContext().getResources().getString(R.string(getContext(), "ssmm_exchange_sale"));
    // The item's price is inserted into the ssmm_exchange_sale string pattern to form the sale
    // label.
    saleText.setText(String.format(salePattern, format.getPrice()));
    // The selected cell uses one text color for both labels and returns early; every other cell
    // falls through to the plain background and two separate colors.
    if (position == this.selectedIndex)
    {
      view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable(getContext(), "ssmm_welcome_btn_bg")));
      nameText.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_1")));
      saleText.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_1")));
      return view;
    }
    view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable(getContext(), "ssmm_layout_exchange_item_bg")));
    nameText.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_18")));
    saleText.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_20")));
    return view;
  }

  /**
   * Only stores the index; the caller must call notifyDataSetChanged for the highlight to move.
   */
  public final void setSelectedIndex(int position)
  {
    this.selectedIndex = position;
  }
}
