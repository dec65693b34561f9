package com.lf.mm.activity.content;

import android.view.View;

/**
 * Moves the tested day forward by one, updates its label and recomputes the shown time.
 */
final class DayIncrementClickListener implements View.OnClickListener {
    private TimeTestActivity activity;

    DayIncrementClickListener(TimeTestActivity activi) {
        activity = activi;
    }

    @Override
    public final void onClick(View v) {
        activity.day += 1;
        activity.dayText.setText("第" + activity.day + "天");

        activity.showTime();
    }
}
