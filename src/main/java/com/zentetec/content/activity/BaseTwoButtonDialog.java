/*
 * Builds a dialog in code with a title bar, an optional message and a row of two equal-width
 * buttons, and routes the button clicks to abstract hooks. The constructor does all the layout
 * work and creates the Dialog, while show and dismiss only toggle it. Clicks go through
 * DialogPositiveListener and DialogNegativeListener to onConfirm and onCancel. Neither path closes
 * the dialog by itself, so subclasses call dismiss when they want it gone. The context passed in
 * is cast to Activity for the screen width and the finishing checks, so it has to be one.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lafeng.entrance.tools.push.DensityUtil;
import com.fentalix.tool.R;

/**
 * 带标题、内容和两个按钮的弹窗
 */
abstract class BaseTwoButtonDialog {
	/**
	 * Sizes passed to TextView.setTextSize(int), which reads them as scaled pixels.
	 */
	private int titleTextSize = 18;
	private int messageTextSize = 16;
	private int buttonTextSize = 18;
	
	private Context context;
	private Dialog dialog;
	
	/**
	 * Run by DialogPositiveListener when the first button is clicked; the dialog stays open unless
	 * the implementation calls dismiss.
	 */
	public abstract void onConfirm();
	
	/**
	 * Run by DialogNegativeListener for the second button, with the same rule about dismissing.
	 */
	public abstract void onCancel();

	public BaseTwoButtonDialog(BindPhoneActivity activity, Context context, String title, String message, String onPositiveName, String onNegativeName) {
		this.context = context;
		// 设置样式
		int messageBackgroundId = R.drawable(context, "dialog_message_bg");
		int titleTextColor = context.getResources().getColor(R.color(context, "color_text_4"));
		int titleBackgroundId = R.drawable(context, "dialog_title_bg");
		int messageTextColor = context.getResources().getColor(R.color(context, "color_text_4"));
		int cancelTextColor = context.getResources().getColor(R.color(context, "color_text_2"));
		int cancelBackgroundId = R.drawable(context, "ssmm_button_1_bg");
		int confirmTextColor = context.getResources().getColor(R.color(context, "color_text_2"));
		int confirmBackgroundId = R.drawable(context, "ssmm_button_1_bg");
		// 设置背景
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// An empty ColorDrawable replaces the window's default background, so only the layouts'
		// own drawables show.
		window.setBackgroundDrawable(new ColorDrawable());
		LinearLayout dialogLayout = new LinearLayout(context);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		// Dialog width is 90% of the display width in integer math: a 1080 px display gives 1080 *
		// 9 / 10 = 972 px.
		int width = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth()) * 9 / 10;
		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same params object is reused for the content layout and for setContentView, so all
		// three share the 90% width.
		dialogLayout.setLayoutParams(footerParams);
		
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setBackgroundResource(titleBackgroundId);
		
		/** 标题 **/
		TextView titleTextView = new TextView(context, null);
		titleTextView.setTextSize(titleTextSize);
		titleTextView.setTextColor(titleTextColor);
		titleTextView.setText(title);
		titleTextView.setHeight(DensityUtil.dip2px(context, 50));
		titleTextView.setGravity(Gravity.CENTER);

		titleLayout.addView(titleTextView, titleLayoutParams);
		
		/** 内容 **/
		TextView messageTextView = null;
		// With a null message no text view is created, and the content area holds only the button
		// row.
		if(message != null) {
			messageTextView = new TextView(context, null);
			messageTextView.setTextSize(messageTextSize);
			messageTextView.setTextColor(messageTextColor);
			messageTextView.setText(message);
			messageTextView.setPadding(DensityUtil.dip2px(activity.context, 10), 
					DensityUtil.dip2px(activity.context, 10), 
					DensityUtil.dip2px(activity.context, 10), 
					DensityUtil.dip2px(activity.context, 10));
		}

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setPadding(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 18),
				DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 18));
		Button positiveButton = new Button(context, null);
		positiveButton.setTextSize(buttonTextSize);
		positiveButton.setTextColor(confirmTextColor);
		positiveButton.setHeight(DensityUtil.dip2px(context, 40));
		positiveButton.setBackgroundResource(confirmBackgroundId);
		LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
		// Both buttons get weight 1, so they split the row evenly; the 10 dp right and left
		// margins leave a 20 dp gap between them.
		linearParams1.weight = 1;
		linearParams1.rightMargin = DensityUtil.dip2px(context, 10);
		positiveButton.setText(onPositiveName);
		positiveButton.setOnClickListener(new DialogPositiveListener(this));
		Button negativeButton = new Button(context, null);
		negativeButton.setTextSize(buttonTextSize);
		negativeButton.setTextColor(cancelTextColor);
		LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 40));
		linearParams2.weight = 1;
		linearParams2.leftMargin = DensityUtil.dip2px(context, 10);

		negativeButton.setHeight(DensityUtil.dip2px(context, 40));
		negativeButton.setBackgroundResource(cancelBackgroundId);
		negativeButton.setText(onNegativeName);
		negativeButton.setOnClickListener(new DialogNegativeListener(this));

		buttonLayout.addView(positiveButton, linearParams1);
		buttonLayout.addView(negativeButton, linearParams2);
		// Fixes the row at 80 dp tall; with 18 dp top and bottom padding this leaves room for the
		// 40 dp buttons.
		buttonLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dip2px(context, 80)));
		dialogLayout.addView(titleLayout);
		
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(footerParams);
		contentLayout.setBackgroundResource(messageBackgroundId); // 内容部分增加背景

		if (message != null) {
			contentLayout.addView(messageTextView);
		}
		contentLayout.addView(buttonLayout);

		dialogLayout.addView(contentLayout);
		dialog.setContentView(dialogLayout, footerParams);
	}

	public void show() {
		// Shows only while the activity is not finishing and the dialog is not already up, so
		// repeated calls do nothing.
		if (!((Activity) context).isFinishing() && dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		// Closes through cancel, and only while the activity is not finishing and the dialog is
		// showing.
		if (!((Activity) context).isFinishing() && dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
}
