/*
 * A Gallery that ignores fling and scroll gestures. It returns false from both, so drags do not
 * move it, while single taps still go to the stock Gallery handling.
 */
package com.lf.mm.activity.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MenuGallery extends Gallery {

    public MenuGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return super.onSingleTapUp(event);
    }

}
