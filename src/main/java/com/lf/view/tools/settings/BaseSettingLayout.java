/*
 * Builds a horizontal settings row in code: a title TextView that takes the remaining width,
 * followed by an optional arrow ImageView. The title text comes from android:text in the XML
 * attributes. The title style and arrow drawable are read from SettingsTheme's static fields in
 * the constructor, so the theme must be set before the row is inflated.
 */
package com.lf.view.tools.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title (the XML attribute android:text) and, when SettingsTheme has one, the
 * arrow icon on the right. Styled from SettingsTheme.
 */
public class BaseSettingLayout extends LinearLayout {
	/**
	 * Namespace used to read android:text straight from the AttributeSet.
	 */
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final TextView titleView;

	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Clickable, so the whole row receives presses.
		setClickable(true);
		titleView = new TextView(context);
		if (SettingsTheme.mTitleEnableStyle != 0) {
			titleView.setTextAppearance(context, SettingsTheme.mTitleEnableStyle);
		}
		if (attrs != null) {
			// A resource reference yields its id; a literal string yields 0 and is read as a raw
			// value instead.
			int textId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
			titleView.setText(textId != 0 ? context.getString(textId) : attrs.getAttributeValue(ANDROID_NS, "text"));
		}
		// Width 0 with weight 1 lets the title fill the space to the left of the arrow.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (SettingsTheme.mExpandableIconDrawable != 0) {
			ImageView arrow = new ImageView(context);
			arrow.setImageResource(SettingsTheme.mExpandableIconDrawable);
			addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
