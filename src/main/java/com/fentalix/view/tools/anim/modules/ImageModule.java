/*
 * Holds one bitmap and draws it in onDraw. init loads it through the scene's ImageLoader once src
 * and type are parsed, and setImage lets a caller swap it later. release drops the reference.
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
 * Draws image "src" stretched over its bounds; with no size it draws at the image's own size.
 */
public class ImageModule extends BaseModule {

	/**
	 * Like src and type, it has no initializer, so the value set during the base constructor
	 * survives.
	 */
	private Bitmap bitmap;
	private String src;
	private int type;

	public ImageModule(AnimationContext animationContext, ViewportScaler vs, XmlPullParser parser) {
		super(animationContext, vs, parser);
	}

	@Override
	protected void parseAttributes(XmlPullParser parser) {
		super.parseAttributes(parser);
		try {
			src = MoneyUtil.getAttribute(parser, "src", false, "");
			type = MoneyUtil.getAttribute(parser, "type", false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void init() {
		// init runs from the base constructor after parseAttributes, so src and type are already
		// set here.
		setImage(src, type);
	}

	public void setImage(String name, int type) {
		setBitmap(getImageLoader().loadBitmap(name, type));
	}

	protected void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final ImageLoader getImageLoader() {
		return ImageLoader.get(animationContext);
	}

	@Override
	protected void onDraw(Canvas canvas, Rect r) {
		// A recycled bitmap cannot be drawn, so it is skipped like a missing one.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		// r is empty when width or height comes out 0, for example when the tag leaves them out.
		if (r.isEmpty()) {
			canvas.drawBitmap(bitmap, r.left, r.top, paint);
		} else {
			canvas.drawBitmap(bitmap, null, r, paint);
		}
	}

	@Override
	public void release() {
		bitmap = null;
	}
}
