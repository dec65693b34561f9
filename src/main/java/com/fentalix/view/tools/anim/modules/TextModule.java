/*
 * Draws one line of text inside the module's bounds: either a fixed string or, when format is set,
 * the current time, formatted again on each update. Size, color and alignment are parsed with the
 * base attributes. onDraw scales the size through vs, measures the text and puts its top at the
 * top of the bounds.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

/**
 * Draws "text" (size in standard units, color, align left/center/right). With "format" the text
 * is the current time in that SimpleDateFormat pattern, refreshed every frame.
 */
public class TextModule extends BaseModule {

	/**
	 * No initializers, because parseAttributes fills these during the base constructor.
	 */
	private String text;
	private String format;
	private String align;
	private int size;
	private int color;

	public TextModule(AnimationContext animationContext, ViewportScaler vs, XmlPullParser parser) {
		super(animationContext, vs, parser);
	}

	@Override
	protected void parseAttributes(XmlPullParser parser) {
		super.parseAttributes(parser);
		try {
			text = MoneyUtil.getAttribute(parser, "text", false, "");
			format = MoneyUtil.getAttribute(parser, "format", false, "");
			align = MoneyUtil.getAttribute(parser, "align", false, "left");
			size = MoneyUtil.getAttribute(parser, "size", false, 24);
			color = Color.parseColor(MoneyUtil.getAttribute(parser, "color", false, "#ffffff"));
		} catch (Exception e) {
			// If any read throws, the color falls back to white.
			color = Color.WHITE;
			e.printStackTrace();
		}
		// Filling the text now means the first frame shows the time, not the "text" attribute.
		if (format.length() > 0) {
			text = new SimpleDateFormat(format).format(new Date());
		}
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	protected final int getTextSize() {
		return vs.scaleY(size);
	}

	@Override
	public void update() {
		super.update();
		if (format.length() > 0) {
			// A new formatter is built every frame, but the text changes only when the formatted
			// string does, which is once a minute for "HH:mm".
			String now = new SimpleDateFormat(format).format(new Date());
			if (!now.equals(text)) {
				setText(now);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas, Rect r) {
		if (text == null || text.length() == 0) {
			return;
		}
		int alpha = paint.getAlpha();
		paint.setColor(color);
		// Combines the module's alpha with the color's own, as in ColorModule.
		paint.setAlpha(alpha * Color.alpha(color) / 255);
		paint.setTextSize(getTextSize());
		float width = paint.measureText(text);
		float x = r.left;
		if ("center".equals(align)) {
			// Centre and right alignment use the measured width, so the text is centred on the
			// bounds or ends at their right edge.
			x = r.exactCenterX() - width / 2;
		} else if ("right".equals(align)) {
			x = r.right - width;
		}
		// ascent is negative, so subtracting it moves the baseline down until the glyph tops sit
		// at r.top.
		canvas.drawText(text, x, r.top - paint.ascent(), paint);
	}
}
