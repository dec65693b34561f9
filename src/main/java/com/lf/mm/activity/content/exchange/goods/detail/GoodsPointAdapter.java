/*
 * Draws the page indicator dots for GoodsImagesView, one per image string in the list; the strings
 * themselves are never shown. selectedIndex picks which dot uses the selected drawable.
 * GoodsImagesView moves it on every page change.
 */
package com.lf.mm.activity.content.exchange.goods.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lf.view.tools.UnitConvert;
import com.fentalix.tool.R;

import java.util.List;

/**
 * 指示小圆点实现
 */
public final class GoodsPointAdapter extends ArrayAdapter<String>
{
    
    /**
     * 选中的索引
     */
    private int selectedIndex = 0;
    
    public GoodsPointAdapter(Context context, int textViewResourceId, List<String> imageList)
    {
        // The 0 id is not used, since getView builds its ImageViews directly.
        super(context, 0, imageList);
    }
    
    /**
     * 设置选中的索引
     * 
     * @param pointer
     */
    public final void setSelectedIndex(int pointer)
    {
        // An index outside the list leaves every dot in the normal look.
        this.selectedIndex = pointer;
        notifyDataSetChanged();
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView = null;
        if (convertView == null)
        {
            // New dots are 4dp squares; recycled views already carry these params.
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            AbsListView.LayoutParams params =
                new AbsListView.LayoutParams(UnitConvert.DpToPx(getContext(), 4),
                    UnitConvert.DpToPx(getContext(), 4));
            imageView.setLayoutParams(params);
        }
        else
        {
            imageView = (ImageView)convertView;
        }
        
        // Both branches set a drawable, so a recycled view never keeps the previous selection.
        if (position == selectedIndex)
        {
            imageView.setImageResource(R.drawable(getContext(), "image_goods_point_selected"));
        }
        else
        {
            imageView.setImageResource(R.drawable(getContext(), "image_goods_point_normal"));
        }
        
        return imageView;
    }
    
}
