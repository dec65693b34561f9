/*
 * A GridView that measures tall enough for all its rows, so inside a scrolling parent it shows
 * every item instead of scrolling itself. It ignores touches unless the "touchEnabel" attribute
 * reads true.
 */
package com.lf.mm.activity.content.exchange.goods.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 高度随内容完全展开的GridView，可控制是否响应触摸
 */
public class GridViewFullHeight extends GridView
{
    
    /**
     * 是否启用了触摸
     */
    private boolean touchEnabled = false;
    
    public GridViewFullHeight(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Boolean.valueOf yields false for a missing attribute or for any text other than "true",
        // ignoring case.
        touchEnabled = Boolean.valueOf(attrs.getAttributeValue(null, "touchEnabel"));
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // 保证无论多少数据项都不会滚动
        int expandSpec =
            View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (touchEnabled)
        {
            return super.onTouchEvent(ev);
        }
        else
        {
            // touchEnabled is false in this branch, so the event is reported as not handled and
            // goes back to the parent.
            return touchEnabled;
        }
    }
    
}
