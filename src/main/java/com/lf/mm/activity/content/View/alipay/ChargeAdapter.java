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

/**
 * Grid adapter for exchange amounts. It keeps one selected index, 0 by default, and draws that
 * item highlighted.
 */
public final class ChargeAdapter extends ArrayAdapter
{
  private int itemHeight = 0;
  private int itemWidth = 0;
  private int selectedIndex = 0;

  /**
   * The context must be an Activity, because it is cast to read the display metrics.
   */
  public ChargeAdapter(Context paramContext, List paramList)
  {
    super(paramContext, 0, paramList);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    ((Activity)paramContext).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    // three items per row, minus the horizontal margins
    this.itemWidth = ((localDisplayMetrics.widthPixels - (UnitConvert.DpToPx(getContext(), 6.0F) << 1) - UnitConvert.DpToPx(getContext(), 30.0F)) / 3);
    // Example: at 1080 px wide, if 6 dp is 18 px and 30 dp is 90 px, the width is (1080 - 36 - 90)
    // / 3 = 318 px. The height is then 318 / 1.7, truncated to 187 px.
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
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A new view is inflated on every call, and convertView is not reused.
    View localView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "ssmm_layout_exchange_charge_item"), null);
    localView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
    TextView localTextView1 = (TextView)localView.findViewById(R.id(getContext(), "ssmm_telcharge_item_value"));
    ExchangeFormat localExchangeFormat = (ExchangeFormat)getItem(paramInt);
    localTextView1.setText(localExchangeFormat.getName());
    TextView localTextView2 = (TextView)localView.findViewById(R.id(getContext(), "ssmm_telcharge_item_exchange_sale"));
    String str = getContext().getResources().getString(R.string(getContext(), "ssmm_exchange_sale"));
    // The sale string resource is a format pattern filled in with getPrice.
    localTextView2.setText(String.format(str, localExchangeFormat.getPrice()));
    // Both branches set the background and both text colors, so a view shows only the current
    // selection.
    if (paramInt == this.selectedIndex)
    {
      localView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable(getContext(), "ssmm_welcome_btn_bg")));
      localTextView1.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_1")));
      localTextView2.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_1")));
      return localView;
    }
    localView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable(getContext(), "ssmm_layout_exchange_item_bg")));
    localTextView1.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_18")));
    localTextView2.setTextColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_text_20")));
    return localView;
  }

  /**
   * Callers must call notifyDataSetChanged afterwards to redraw, as ItemClickHandler does.
   */
  public final void setSelectedIndex(int paramInt)
  {
    this.selectedIndex = paramInt;
  }
}
