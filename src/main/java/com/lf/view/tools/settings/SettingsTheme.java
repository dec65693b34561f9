/*
 * Static holder of resource ids and values for styling settings views. Its fields are read when
 * those views are built, so changing them later does not restyle views that already exist. Readers
 * such as BaseSettingLayout skip fields left at zero.
 */
package com.lf.view.tools.settings;

/**
 * Look of the settings views, set by the app before they are built: style and drawable ids (0 =
 * platform default), and the dialog summary's colours and text size.
 */
public final class SettingsTheme {
	public static int mTitleEnableStyle;
	public static int mSummaryEnableStyle;
	public static int mDialogTitleEnableStyle;
	public static int mButtonTextStyle;
	public static int mCheckBoxDrawable;
	public static int mExpandableIconDrawable;
	public static int[] mDialogSummaryColor;
	public static int mDialogSummarySize;
	public static int mDialogBg;
	public static int mDialogTitleBg;
	public static int mUpdateImageDrawable;
	public static int mCheckLeftDrawable;
	public static int mRadioButtonBg;
	public static int mButtonBg;

	private SettingsTheme() {
	}
}
