/*
 * Screen helpers: two scaling functions that map design sizes onto the mutable base width and
 * height, and two methods that read the default display's size in pixels.
 */
package com.fentalix.screensaver.view.saver.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public final class ScreenMetrics {

	public static int baseWidth = 480;
	
	public static int baseHeight = 854;
	
	/**
	 * Integer math truncates. With baseWidth at its default of 480, scaleWidth(240) gives 240.
	 */
	public static int scaleWidth(int w) {
		return (baseWidth * w / 480);
	}
	
	/**
	 * Height is scaled against 800, so with baseHeight at 854, scaleHeight(400) gives 854*400/800
	 * = 427.
	 */
	public static int scaleHeight(int h) {
		return (baseHeight * h / 800);
	}
	
	/**
	 * 该函数多加了大屏幕可以获取
	 * 
	 * @param context context
	 * @return 屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// for 4.2
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
				display.getRealMetrics(displayMetrics);
			} else {
				display.getMetrics(displayMetrics);
			}
		} else {
			display.getMetrics(displayMetrics);
		}

		return displayMetrics.widthPixels;
	}
	
	/**
	 * 该函数多加了大屏幕可以获取
	 * 
	 * @param context context
	 * @return 屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// for 4.2
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
				display.getRealMetrics(displayMetrics);
			} else {
				display.getMetrics(displayMetrics);
			}
		} else {
			display.getMetrics(displayMetrics);
		}
		return displayMetrics.heightPixels;
	}
}
