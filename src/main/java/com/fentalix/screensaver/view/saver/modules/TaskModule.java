/*
 * Image module. In autoMode with bounds of nonzero width, it swaps in the "autotaskfd" image and
 * writes "+ " plus AppController's reward in the XML color, then ImageModule draws the image. With
 * autoMode off it reloads the image named in setImage.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.lf.mm.control.AppController;
import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

public class TaskModule extends ImageModule {

	private Paint paint;
	private String colorValue;
	private Bitmap bitmap;
	private boolean autoMode;
	private String imageName;

	public TaskModule(AnimationContext animationContext, ViewportScaler vs,
			XmlPullParser xml) {
		super(animationContext, vs, xml);
		Log.i("uuu", "----任务组件创建");

		autoMode = true;
	}

	@Override
	public final void init() {
		super.init();
	}

	@Override
	protected final void setBitmap(Bitmap bitmap) {
		super.setBitmap(bitmap);
	}

	/**
	 * Stores the bitmap so later setImage calls reuse it instead of loading by name. Always
	 * returns true.
	 */
	public final boolean applyBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		super.setBitmap(this.bitmap);
		return true;
	};

	@Override
	public final void setImage(String imgUrl, int type) {
		this.imageName = imgUrl;
		Log.i("uuu", "--!!!!!!!!!!!--" + autoMode);
		if (bitmap == null) {
			super.setBitmap(getImageLoader().loadBitmap(imageName, 0));
		} else {
			super.setBitmap(bitmap);
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		// 区域宽度不为零时才绘制任务图片和收益文字
		if (getBounds().left - getBounds().right == 0) {
		} else {

			if (!autoMode) {
				super.setBitmap(getImageLoader().loadBitmap(imageName, 0));
			} else {
				// Loaded on every draw, replacing any bitmap set by setImage or applyBitmap.
				super.setBitmap(getImageLoader().loadBitmap("autotaskfd", 0));

				String content = "+ " + AppController.getReward();
				float x = getBounds().left;
				float y = getBounds().bottom;

				// The paint is built once, on the first auto-mode draw, from colorValue.
				// Color.parseColor throws on a string it cannot parse.
				if (paint == null) {
					paint = new Paint();
					paint.setColor(Color.parseColor(colorValue));

				}
				canvas.drawText(content, x, y, paint);
			}

		}

		// Runs in every case and after the text, so the image paints over any text it overlaps.
		super.draw(canvas);
	}

	@Override
	protected final void parseAttributes(XmlPullParser parser) {
		try {
			colorValue = MoneyUtil.getAttribute(parser, "color", false, "null");

			// The default "null" string marks a missing attribute and is mapped to white.
			if (colorValue.equals("null")) {
				colorValue = "#ffffff";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.parseAttributes(parser);
	}

}
