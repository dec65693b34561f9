/*
 * Top gallery of the detail page: an LFViewPager of gift images with a row of indicator dots.
 * setImages installs a GoodsImagePagerAdapter and, when there is more than one image, a
 * GoodsPointAdapter in the dot grid. This view registers itself as the page listener, so each page
 * change moves the highlighted dot.
 */
package com.lf.mm.activity.content.exchange.goods.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lf.view.tools.UnitConvert;
import com.fentalix.tool.R;

import java.util.List;

/**
 * 商品详情顶部的商品图片列表，包括指示圆点
 */
public class GoodsImagesView extends RelativeLayout implements ViewPager.OnPageChangeListener
{
    
    /**
     * 图片显示列表
     */
    private LFViewPager viewPager;
    
    /**
     * 指示小圆点
     */
    private GridView pointGrid;
    
    public GoodsImagesView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The inflated layout is added as this view's only child and fills it.
        View topView = LayoutInflater.from(getContext()).inflate(R.layout(context, "layout_goods_detail_top"), null);
        viewPager = (LFViewPager)topView.findViewById(R.id(context, "goods_detail_viewpager"));
        pointGrid = (GridView)topView.findViewById(R.id(context, "goods_detail_grid_point"));
        LayoutParams topLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(topView, topLayout);
        
    }
    
    /**
     * 设置图片列表
     * 
     * @param list
     */
    public final void setImages(List<String> list)
    {
        
        GoodsImagePagerAdapter imagePagerAdapter = new GoodsImagePagerAdapter(getContext(), list);
        viewPager.setAdapter(imagePagerAdapter);
        // At most three pages are kept alive on each side. For example, 2 images give a limit of
        // 2, and 7 images give a limit of 3.
        int limit = list.size() <= 3 ? list.size() : 3;
        viewPager.setOffscreenPageLimit(limit);
        viewPager.setOnPageChangeListener(this);
        if (list != null && list.size() > 1)
        {
            pointGrid.setVisibility(View.VISIBLE);
            pointGrid.setNumColumns(list.size());
            LayoutParams gridLayout = (LayoutParams)pointGrid.getLayoutParams();
            // Each dot column takes 22dp, so 4 images make the grid 88dp wide, while the dots
            // themselves are 4dp.
            gridLayout.width = UnitConvert.DpToPx(getContext(), 22) * list.size();
            pointGrid.setLayoutParams(gridLayout);
            GoodsPointAdapter pointAdapter = new GoodsPointAdapter(getContext(), 0, list);
            pointAdapter.setSelectedIndex(0);
            pointGrid.setAdapter(pointAdapter);
        }
        else
        {
            // A single image, or none, needs no indicator, so the grid is hidden.
            pointGrid.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
        
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        
    }
    
    @Override
    public void onPageSelected(int pointer)
    {
        // The dot adapter exists only after setImages saw more than one image. With one image,
        // there is no dot grid to update.
        if (pointGrid.getAdapter() != null)
        {
            GoodsPointAdapter adapter = (GoodsPointAdapter)pointGrid.getAdapter();
            adapter.setSelectedIndex(pointer);
            adapter.notifyDataSetChanged();
        }
    }
    
}
