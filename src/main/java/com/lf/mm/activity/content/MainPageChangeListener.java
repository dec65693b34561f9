package com.lf.mm.activity.content;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

/**
 * On each page change it hides the soft keyboard, updates the bottom bar and refreshes the
 * selected page.
 */
final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    private MainActivity activity;

    MainPageChangeListener(MainActivity activi) {
        activity = activi;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Hiding the keyboard needs a window token. It runs only while the input method is active
        // and some view has focus.
        if (((InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {

            if (activity.getCurrentFocus() != null) {
                ((InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        activity.refreshBottomBar(position);
        // Pages 1, 2 and 3 refresh when selected. Page 0 only updates the bottom bar.
        if (position == 2) {
            activity.thirdPage.refresh();
        } else if (position == 3) {
            activity.fourthPage.refresh();
        } else if (position == 1) {
            activity.secondPage.refresh();
        }
    }

}
