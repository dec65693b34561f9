/*
 * Builds its whole layout in code: a title, a message, a hidden horizontal progress bar and a row
 * of two equal-width buttons. Both buttons share one onClick: confirm calls the subclass's
 * onConfirm, and any other view dismisses the dialog. setProgress hides the button row, and
 * nothing here shows it again. After the first progress call, confirm and cancel can no longer be
 * pressed.
 */
package com.lf.mm.view.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog with a title, a message and confirm / cancel buttons. After confirming, the work it
 * starts can report its progress with setProgress, which replaces the buttons by a progress bar.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	private final Button confirmButton;
	private final LinearLayout buttons;
	private final ProgressBar progressBar;

	public BaseDialog(Context context, String title, String message) {
		super(context);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp in pixels, used for the outer padding and the message's vertical spacing; at
		// density 2.0 it is 32 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setText(title);
		layout.addView(titleView);
		TextView messageView = new TextView(context);
		messageView.setTextSize(16);
		messageView.setPadding(0, padding, 0, padding);
		messageView.setText(message);
		layout.addView(messageView);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);
		layout.addView(progressBar);

		buttons = new LinearLayout(context);
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		// Width 0 with weight 1 on both buttons splits the row evenly.
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);
		setContentView(layout);
	}

	/** Called when the confirm button is pressed; the dialog stays open. */
	public abstract void onConfirm();

	@Override
	public void onClick(View v) {
		// Compared by reference. The cancel button is not kept in a field, so any other view that
		// reaches here is treated as cancel.
		if (v == confirmButton) {
			onConfirm();
		} else {
			dismiss();
		}
	}

	/** Shows progress (0 to 100) instead of the buttons. */
	public void setProgress(int progress) {
		buttons.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(progress);
	}
}
