package com.fentalix.view.tools.anim.modules;

import android.content.Context;

import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;

import org.xmlpull.v1.XmlPullParser;

/**
 * A text the user may replace: the saved text of pref "module_edit_text", key "scene_id", wins
 * over the theme's text.
 */
public class EditTextModule extends TextModule {

	public static final String PREFS = "module_edit_text";

	public EditTextModule(AnimationContext animationContext, ViewportScaler vs, XmlPullParser parser) {
		super(animationContext, vs, parser);
	}

	@Override
	protected void init() {
		super.init();
		String saved = animationContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getString(animationContext.getSceneName() + "_" + getId(), null);
		if (saved != null) {
			setText(saved);
		}
	}
}
