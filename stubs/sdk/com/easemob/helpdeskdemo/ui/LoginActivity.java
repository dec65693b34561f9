// Stand-in for the Easemob help-desk chat SDK's entry screen: shows what it was handed (title,
// user, description) in views built in code, with no chat behind it.
package com.easemob.helpdeskdemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class LoginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setTextSize(20);
		title.setText(it.getStringExtra("title"));
		layout.addView(title);
		addLine(layout, "客服", it.getStringExtra("userId") + " / " + it.getStringExtra("message_to"));
		addLine(layout, "用户", it.getStringExtra("message_from") + " (" + it.getStringExtra("userNickname") + ")");
		addLine(layout, "姓名", it.getStringExtra("trueName"));
		addLine(layout, "手机", it.getStringExtra("phone"));
		addLine(layout, "描述", it.getStringExtra("description"));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}

	private void addLine(LinearLayout layout, String label, String value) {
		TextView line = new TextView(this);
		line.setText(label + ": " + value);
		layout.addView(line);
	}
}
