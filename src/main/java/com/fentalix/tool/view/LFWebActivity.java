/*
 * Builds its whole layout in code: a vertical LinearLayout holding a bar with a back arrow and
 * title, then a WebView that takes the rest of the height. The URL and title come from intent
 * extras read in onCreate. The arrow closes the activity at once. The back key first walks back
 * through the WebView's history and closes it only when there is none.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Web page of the extra "showUri", under a bar with a back arrow and the extra "title".
 */
public class LFWebActivity extends Activity implements View.OnClickListener {
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arrow is a square 48 dp wide and tall; at density 2.0 that is 96 pixels.
		int barHeight = (int) (48 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView back = new TextView(this);
		back.setText("〈");
		back.setTextSize(20);
		back.setGravity(Gravity.CENTER);
		back.setOnClickListener(this);
		bar.addView(back, new LinearLayout.LayoutParams(barHeight, barHeight));
		TextView title = new TextView(this);
		title.setTextSize(18);
		title.setText(getIntent().getStringExtra("title"));
		bar.addView(title);
		layout.addView(bar);

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this page, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		// Height 0 with weight 1 lets the WebView fill whatever space the bar leaves.
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		webView.loadUrl(getIntent().getStringExtra("showUri"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// webView is set in onCreate, which runs before any key event reaches the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
