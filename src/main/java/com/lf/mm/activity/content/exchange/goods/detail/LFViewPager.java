/*
 * A ViewPager whose swipe paging runs only while touchEnabled is set; otherwise touch events are
 * returned as unhandled.
 */
package com.lf.mm.activity.content.exchange.goods.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可控制是否滚动的Viewpager
 */
public class LFViewPager extends ViewPager
{
    
    /**
     * 是否启用触摸
     */
    private boolean touchEnabled = true;
    
    public LFViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // touchEnabled starts true, so swipe paging works by default.
        if (touchEnabled)
        {
            return super.onTouchEvent(ev);
        }
        else
        {
            return false;
        }
    }
}
