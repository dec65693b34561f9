package com.lf.mm.activity.content;

import android.view.View;

/**
 * Moves the tested day back by one. day is not clamped, so it can reach zero or go negative.
 */
final class DayDecrementClickListener implements View.OnClickListener {
    private TimeTestActivity activity;

    DayDecrementClickListener(TimeTestActivity activi) {
        activity = activi;
    }

    @Override
    public final void onClick(View v) {
        activity.day -= 1;
        activity.dayText.setText("第" + activity.day + "天");

        activity.showTime();
    }
}
