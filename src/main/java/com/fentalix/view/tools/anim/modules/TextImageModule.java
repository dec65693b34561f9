/*
 * Lays the characters out left to right from r.left. Each character is drawn from its own image at
 * one common height, and x moves on by that image's scaled width.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;

import org.xmlpull.v1.XmlPullParser;

/**
 * Text drawn with one image per character: image "prefix" + character (e.g. "num_1"), ":" as
 * "prefix" + "colon". Each image is scaled to the module's height; a missing one leaves a gap.
 */
public class TextImageModule extends TextModule {

	private String prefix;

	public TextImageModule(AnimationContext animationContext, ViewportScaler vs, XmlPullParser parser) {
		super(animationContext, vs, parser);
	}

	@Override
	protected void parseAttributes(XmlPullParser parser) {
		super.parseAttributes(parser);
		try {
			prefix = MoneyUtil.getAttribute(parser, "prefix", false, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas, Rect r) {
		String text = getText();
		if (text == null) {
			return;
		}
		ImageLoader loader = ImageLoader.get(animationContext);
		// When the bounds have no height, the scaled text size is used instead.
		int height = r.height() > 0 ? r.height() : getTextSize();
		int x = r.left;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// The loader caches images by name, so every lookup after the first is a map read.
			Bitmap b = loader.loadBitmap(prefix + (c == ':' ? "colon" : String.valueOf(c)), 0);
			// Width keeps the image's aspect ratio: a 20x40 image at height 80 is 40 wide. A
			// missing image moves on by half the height, and Math.max keeps a zero-height image
			// from dividing by zero.
			int width = b == null ? height / 2 : b.getWidth() * height / Math.max(1, b.getHeight());
			if (b != null) {
				canvas.drawBitmap(b, null, new Rect(x, r.top, x + width, r.top + height), paint);
			}
			x += width;
		}
	}
}
