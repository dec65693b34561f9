/*
 * Keeps one loader per AnimationContext in a static weak-keyed map, so all modules of a scene
 * share decoded images. loadBitmap tries the scene file as named, then with ".png" added, then an
 * app drawable, and caches whatever it got. decode turns each stream into a bitmap and closes it.
 */
package com.fentalix.view.tools.anim.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.tool.R;
import com.fentalix.view.tools.anim.AnimationContext;

import java.io.InputStream;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Loads module images by name, once per scene: first the scene's file "name" or "name.png", then
 * the app's drawable of that name.
 */
public final class ImageLoader {

	private static WeakHashMap<AnimationContext, ImageLoader> loaders = new WeakHashMap<AnimationContext, ImageLoader>();

	private AnimationContext animationContext;
	/**
	 * Keyed by name. A name that fails every source is cached as null, so later calls return null
	 * without trying again.
	 */
	private HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	private ImageLoader(AnimationContext animationContext) {
		this.animationContext = animationContext;
	}

	/**
	 * synchronized guards the static map, so two threads get the same loader for one context.
	 */
	static synchronized ImageLoader get(AnimationContext animationContext) {
		ImageLoader loader = loaders.get(animationContext);
		if (loader == null) {
			loader = new ImageLoader(animationContext);
			loaders.put(animationContext, loader);
		}
		return loader;
	}

	/** The type is kept for the theme format; every type loads the same way. */
	public Bitmap loadBitmap(String name, int type) {
		if (name == null || name.length() == 0) {
			return null;
		}
		if (cache.containsKey(name)) {
			return cache.get(name);
		}
		// Because the name is tried as given first, "bg.jpg" loads directly and "bg" also finds
		// "bg.png".
		Bitmap bitmap = decode(animationContext.openStream(name, ""));
		if (bitmap == null) {
			bitmap = decode(animationContext.openStream(name + ".png", ""));
		}
		if (bitmap == null) {
			Context context = animationContext.getContext();
			int res = R.drawable(context, name);
			// getIdentifier returns 0 when no drawable has that name.
			if (res != 0) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), res);
			}
		}
		cache.put(name, bitmap);
		return bitmap;
	}

	private static Bitmap decode(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			// The stream is closed even if decoding throws, and close errors are ignored.
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}
}
