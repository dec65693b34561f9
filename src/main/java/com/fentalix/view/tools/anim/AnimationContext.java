/*
 * The services a module gets from its scene. ImageLoader keys its per-scene cache on this
 * instance.
 */
package com.fentalix.view.tools.anim;

import android.content.Context;

import java.io.InputStream;

/**
 * What a module may ask of its scene: the Android context and the files of the loaded scene.
 */
public interface AnimationContext {

	/**
	 * Opens file "name" in folder "sub" ("" = the scene's root) of the current scene, or null.
	 */
	InputStream openStream(String name, String sub);

	/**
	 * ImageLoader uses it to find app drawables as a fallback.
	 */
	Context getContext();
}
