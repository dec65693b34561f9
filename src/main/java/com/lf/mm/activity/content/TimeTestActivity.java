/*
 * Debug screen with a day offset that starts at 0. It shows the offset and the date and time that
 * many days from now. day and dayText are package-visible for the increment and decrement
 * listeners built with this activity.
 */
package com.lf.mm.activity.content;

import android.os.Bundle;
import android.widget.TextView;

import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug screen: steps a day counter and shows the date that many days from today.
 */
public class TimeTestActivity extends QuickActivity {
	int day;
	TextView dayText;
	private TextView timeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_time_test"));
		dayText = (TextView) $("time_test_text_day");
		timeText = (TextView) $("time_test_text_time");
		$("time_test_btn_increment").setOnClickListener(new DayIncrementClickListener(this));
		$("time_test_btn_decrement").setOnClickListener(new DayDecrementClickListener(this));
		dayText.setText("第" + day + "天");
		showTime();
	}

	void showTime() {
		// The 24L makes the product a long. For day = 30 it adds 2,592,000,000 ms, more than an
		// int can hold. A negative day gives a past date.
		long time = System.currentTimeMillis() + day * 24L * 3600 * 1000;
		timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
	}
}
