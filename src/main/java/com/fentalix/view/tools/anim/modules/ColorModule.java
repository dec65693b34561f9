/*
 * Paints a solid rectangle over the module's bounds in the parsed color.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fills its bounds with "color" (#rrggbb or #aarrggbb).
 */
public class ColorModule extends BaseModule {

	/**
	 * Set by parseAttributes during the base constructor. It has no initializer, so that value
	 * survives. A bad color string is logged and leaves 0, which is fully transparent.
	 */
	private int color;

	public ColorModule(AnimationContext animationContext, ViewportScaler vs, XmlPullParser parser) {
		super(animationContext, vs, parser);
	}

	@Override
	protected void parseAttributes(XmlPullParser parser) {
		super.parseAttributes(parser);
		try {
			color = Color.parseColor(MoneyUtil.getAttribute(parser, "color", false, "#00000000"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas, Rect r) {
		int alpha = paint.getAlpha();
		paint.setColor(color);
		// Combines the module's alpha with the color's own: module alpha 128 with color alpha 255
		// gives 128, and color alpha 0 draws nothing visible.
		paint.setAlpha(alpha * Color.alpha(color) / 255);
		canvas.drawRect(r, paint);
	}
}
