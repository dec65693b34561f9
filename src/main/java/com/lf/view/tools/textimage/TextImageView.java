/*
 * ListView that reads its styling from XML attributes and, on loadUrl, starts a PageLoader thread.
 * UiHandler delivers the result, appends the paragraphs and installs a fresh TextImageAdapter. The
 * package-private fields are the state shared with PageLoader and UiHandler. The adapter copies
 * the margins, style and width when a load completes, so those values must be set by then.
 */
package com.lf.view.tools.textimage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

import com.lf.view.tools.UnitConvert;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView that loads an HTML page and shows its paragraphs as text and images.
 */
public class TextImageView extends ListView {

	Handler handler;
	LoadCallback loadCallback;
	/**
	 * Shared with every adapter; each completed load appends, so a second loadUrl adds to the
	 * paragraphs already shown.
	 */
	List items;

	int textStyle;
	int textMargin = 0;
	int imageMargin = 0;
	Drawable defaultImage = null;

	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		items = new ArrayList<ParagraphItem>();
		// Created here, so messages are handled on the thread that constructs the view, normally
		// the main thread.
		handler = new UiHandler(this);
		setVerticalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(OVER_SCROLL_NEVER);
		}
		setDivider(new ColorDrawable());
		setSelector(android.R.color.transparent);
		if (attrs != null) {
			// Attributes are looked up with a null namespace, so in the layout XML they must be
			// written without a prefix.
			String textStyleStr = attrs
					.getAttributeValue(null, "custom_text_style");
			String textMarginStr = attrs.getAttributeValue(null,
					"custom_text_margin");
			String imageMarginStr = attrs.getAttributeValue(null,
					"custom_image_margin");
			String defaultImageStr = attrs.getAttributeValue(null,
					"custom_image_default");

			if (textStyleStr != null) {
				// Only the "@style/" prefix is removed before the name is passed on.
				textStyle = R.style(context, textStyleStr.replace("@style/", ""));
			}
			if (textMarginStr != null) {
				// "16dp" is converted from dp to pixels, and "16px" gives 16. Any other suffix
				// leaves the margin at 0. A non-numeric body, or a decimal with px, throws from
				// the constructor.
				if (textMarginStr.endsWith("dp")) {
					textMargin = UnitConvert.DpToPx(context,
							Float.valueOf(textMarginStr.replace("dp", "")));
				} else if (textMarginStr.endsWith("px")) {
					textMargin = Integer.valueOf(textMarginStr.replace("px", ""));
				}
			}
			if (imageMarginStr != null) {
				if (imageMarginStr.endsWith("dp")) {
					imageMargin = UnitConvert.DpToPx(context,
							Float.valueOf(imageMarginStr.replace("dp", "")));
				} else if (imageMarginStr.endsWith("px")) {
					imageMargin = Integer.valueOf(imageMarginStr
							.replace("px", ""));
				}
			}
			if (defaultImageStr != null) {
				defaultImageStr = defaultImageStr.replace("@drawable/", "");
				defaultImage = getContext()
						.getResources()
						.getDrawable(
								R.drawable(getContext(),
										defaultImageStr));
			}
		}
	}

	/**
	 * Each call starts a new thread; earlier loads are neither cancelled nor ordered against it.
	 */
	public final void loadUrl(final String url, final LoadCallback callback) {
		loadCallback = callback;
		new PageLoader(this, url).start();
	}

}
