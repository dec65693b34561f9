/*
 * Behaves exactly like TextModule. It only gives editable text its own type, which code can test
 * with instanceof.
 */
package com.fentalix.view.tools.anim.modules;

import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;

import org.xmlpull.v1.XmlPullParser;

/**
 * The theme's "text_edit" tag: a text the theme marks as editable, shown like a TextModule.
 */
public class EditTextModule extends TextModule {

	public EditTextModule(AnimationContext animationContext, ViewportScaler vs, XmlPullParser parser) {
		super(animationContext, vs, parser);
	}
}
