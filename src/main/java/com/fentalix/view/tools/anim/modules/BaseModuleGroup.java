/*
 * A module that owns nested modules. During construction, child tags that name a registered module
 * class are built through ModuleFactory and kept; other tags fall back to the base modifiers.
 * Host, prepare, update, tilt, events, hit testing, drawing and release are passed on to every
 * child.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;

import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;
import com.fentalix.view.tools.anim.factory.ModuleFactory;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Module tags nested in a group; they move with the group's x/y. Calls reach every child.
 */
public class BaseModuleGroup extends BaseModule {

	/**
	 * The base constructor fills this through addChild before this class's field initializers run.
	 * An initializer here would throw away the parsed children, so children() creates the list on
	 * first use.
	 */
	private ArrayList<BaseModule> children;

	public BaseModuleGroup(AnimationContext animationContext, ViewportScaler vs, XmlPullParser parser) {
		super(animationContext, vs, parser);
	}

	private ArrayList<BaseModule> children() {
		if (children == null) {
			children = new ArrayList<BaseModule>();
		}
		return children;
	}

	@Override
	protected void addChild(XmlPullParser parser) throws Exception {
		String name = parser.getName();
		if (ModuleFactory.moduleClasses.containsKey(name)) {
			BaseModule child = ModuleFactory.createModule(animationContext, vs, parser);
			if (child != null) {
				children().add(child);
			}
		} else {
			super.addChild(parser);
		}
	}

	@Override
	public void setHost(ModuleHost host) {
		super.setHost(host);
		for (BaseModule child : children()) {
			child.setHost(host);
		}
	}

	@Override
	public void prepare() {
		super.prepare();
		for (BaseModule child : children()) {
			// Each child shifts by the group's own movement from its parsed position plus any
			// outer offset: a group moved from x 10 to 30 inside an outer offset of 5 gives each
			// child offsetX 25.
			child.offsetX = offsetX + state.x - origin.x;
			child.offsetY = offsetY + state.y - origin.y;
			child.prepare();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Only the children draw; the group's own alpha and rotation are not applied to them.
		for (BaseModule child : children()) {
			child.draw(canvas);
		}
	}

	@Override
	public void update() {
		super.update();
		for (BaseModule child : children()) {
			child.update();
		}
	}

	@Override
	public boolean contains(int x, int y) {
		// A group is hit only where one of its children is; its own bounds are not tested.
		for (BaseModule child : children()) {
			if (child.contains(x, y)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onEvent(String param, int x, int y) {
		for (BaseModule child : children()) {
			child.onEvent(param, x, y);
		}
	}

	@Override
	public void onAcceleration(float x, float y) {
		super.onAcceleration(x, y);
		for (BaseModule child : children()) {
			child.onAcceleration(x, y);
		}
	}

	@Override
	public void release() {
		for (BaseModule child : children()) {
			child.release();
		}
	}
}
