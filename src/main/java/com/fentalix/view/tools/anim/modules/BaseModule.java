/*
 * Base of every scene module. The constructor reads the tag's attributes into state, copies them
 * into origin, calls init, then reads the child tags into three modifier lists. For each frame the
 * scene calls update, which runs the repeat modifiers, and draw, which skips transparent modules,
 * rotates the canvas about the centre of the bounds and hands the rectangle to onDraw. Touch calls
 * go to the bound modifiers and tilt goes to the smooth modifiers; both edit the shared state. The
 * bounds are computed from state on every call.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;
import com.fentalix.view.tools.anim.effect.BoundModifier;
import com.fentalix.view.tools.anim.effect.RepeatModifier;
import com.fentalix.view.tools.anim.effect.SmoothModifier;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * One drawable element of a scene, built from its XML tag. Attributes (standard units): id, x, y,
 * width, height, alpha (0..255), rotation, scale (percent), touch (action reported to the host
 * when the finger is lifted; "null" lets touches fall through). Child tags: bound (follows the
 * finger), smooth (follows tilt), repeat (runs every frame). The constructor consumes the whole
 * tag, children included.
 */
public abstract class BaseModule {

	protected AnimationContext animationContext;
	protected ViewportScaler vs;
	protected final ModuleState state = new ModuleState();
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Snapshot of the parsed transform: onTouchUp restores position and size from it, and a group
	 * measures its own movement against it.
	 */
	final ModuleState origin = new ModuleState();
	private final Rect bounds = new Rect();

	private String id = "";
	private String touchAction = "";
	private ModuleHost host;
	private boolean repeatStarted;
	/**
	 * Extra shift in standard units, set by an enclosing group in prepare; it stays zero unless a
	 * group sets it.
	 */
	int offsetX, offsetY;

	/**
	 * Filled by addChild during construction and only read after that.
	 */
	private ArrayList<BoundModifier> boundModifiers = new ArrayList<BoundModifier>();
	private ArrayList<SmoothModifier> smoothModifiers = new ArrayList<SmoothModifier>();
	private ArrayList<RepeatModifier> repeatModifiers = new ArrayList<RepeatModifier>();

	public BaseModule(AnimationContext animationContext, ViewportScaler vs, XmlPullParser parser) {
		this.animationContext = animationContext;
		this.vs = vs;
		// Subclass overrides of parseAttributes and init run here, before the subclass's field
		// initializers, so a subclass field given an initializer would overwrite what they set.
		parseAttributes(parser);
		origin.copyFrom(state);
		init();
		try {
			// A malformed child is logged and the tags after it are skipped, but the module is
			// still built.
			parseChild(parser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void parseAttributes(XmlPullParser parser) {
		try {
			id = MoneyUtil.getAttribute(parser, "id", false, "");
			touchAction = MoneyUtil.getAttribute(parser, "touch", false, "");
			state.x = MoneyUtil.getAttribute(parser, "x", false, 0);
			state.y = MoneyUtil.getAttribute(parser, "y", false, 0);
			state.width = MoneyUtil.getAttribute(parser, "width", false, 0);
			state.height = MoneyUtil.getAttribute(parser, "height", false, 0);
			state.alpha = MoneyUtil.getAttribute(parser, "alpha", false, 255);
			state.rotation = MoneyUtil.getAttribute(parser, "rotation", false, 0);
			state.scale = MoneyUtil.getAttribute(parser, "scale", false, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Called once the attributes are read, before the children. */
	protected void init() {
	}

	/**
	 * Reads the child tags up to this module's end tag.
	 */
	public void parseChild(XmlPullParser parser) throws Exception {
		// Depth of this module's start tag. A nested child's end tag is deeper and does not stop
		// the loop; only this module's own end tag, at this depth, does.
		int depth = parser.getDepth();
		int event = parser.next();
		while (event != XmlPullParser.END_DOCUMENT
				&& !(event == XmlPullParser.END_TAG && parser.getDepth() <= depth)) {
			if (event == XmlPullParser.START_TAG) {
				// addChild may read nested tags itself; a group's child module reads up to its own
				// end tag.
				addChild(parser);
			}
			event = parser.next();
		}
	}

	/**
	 * Unknown tag names are ignored, though their nested tags still reach addChild through the
	 * loop.
	 */
	protected void addChild(XmlPullParser parser) throws Exception {
		String name = parser.getName();
		if ("bound".equals(name)) {
			boundModifiers.add(new BoundModifier(parser, vs));
		} else if ("smooth".equals(name)) {
			smoothModifiers.add(new SmoothModifier(parser, vs));
		} else if ("repeat".equals(name)) {
			repeatModifiers.add(new RepeatModifier(parser));
		}
	}

	public final String getId() {
		return id;
	}

	public final String getTouchAction() {
		return touchAction;
	}

	public void setHost(ModuleHost host) {
		this.host = host;
	}

	/** The scene redraws every frame, so nothing keeps this. */
	public final void setDirty(boolean dirty) {
	}

	/** Screen rectangle of the module. */
	public final Rect getBounds() {
		// If vs leaves values unchanged, width 100 at scale 50 gives w 50, and left moves right by
		// (100 - 50) / 2 = 25, so the smaller box stays centred on the full one.
		int fullW = vs.scaleX(state.width);
		int fullH = vs.scaleY(state.height);
		int w = fullW * state.scale / 100;
		int h = fullH * state.scale / 100;
		// Only the horizontal position gets the scroll offset from vs.
		int left = vs.scaleX(state.x + offsetX) + vs.getScrollOffset() + (fullW - w) / 2;
		int top = vs.scaleY(state.y + offsetY) + (fullH - h) / 2;
		// One Rect is reused, so a caller that keeps it sees it change on the next call.
		bounds.set(left, top, left + w, top + h);
		return bounds;
	}

	public void prepare() {
	}

	public void draw(Canvas canvas) {
		// Alpha at or below 0 draws nothing, and values above 255 are capped for the paint.
		if (state.alpha <= 0) {
			return;
		}
		Rect r = getBounds();
		paint.setAlpha(Math.min(255, state.alpha));
		// save and restore keep this module's rotation out of the modules drawn after it.
		canvas.save();
		if (state.rotation != 0) {
			canvas.rotate(state.rotation, r.exactCenterX(), r.exactCenterY());
		}
		onDraw(canvas, r);
		canvas.restore();
	}

	/** Draws the content inside r, with paint's alpha already set. */
	protected void onDraw(Canvas canvas, Rect r) {
	}

	public void update() {
		// Repeat modifiers start on the first update, not at parse time, so they begin from the
		// state as it is when the scene first runs.
		if (!repeatStarted) {
			repeatStarted = true;
			for (RepeatModifier m : repeatModifiers) {
				m.beginRepeat(state);
			}
		}
		for (RepeatModifier m : repeatModifiers) {
			m.step(state);
		}
	}

	public boolean contains(int x, int y) {
		return getBounds().contains(x, y);
	}

	public void onTouchDown(int x, int y) {
		for (BoundModifier m : boundModifiers) {
			m.beginTouch(state, x, y);
		}
	}

	public void onTouchMove(int x, int y) {
		for (BoundModifier m : boundModifiers) {
			m.onTouch(x, y, state);
		}
	}

	/** Reports the touch action, then a dragged module springs back to where it started. */
	public void onTouchUp(int x, int y) {
		if (host != null && touchAction.length() > 0) {
			host.onModuleAction(this, touchAction, x, y);
		}
		// Only a module with bound modifiers is restored, and only its position and size;
		// rotation, alpha and scale stay as they are.
		if (!boundModifiers.isEmpty()) {
			for (BoundModifier m : boundModifiers) {
				m.reset();
			}
			state.x = origin.x;
			state.y = origin.y;
			state.width = origin.width;
			state.height = origin.height;
		}
	}

	public void onTouchAt(int x, int y) {
	}

	public void onClick() {
	}

	public void onEvent(String param, int x, int y) {
	}

	public void onEventReset(String param, int x, int y) {
	}

	public void onGesture(String gesture) {
	}

	public void onAcceleration(float x, float y) {
		for (SmoothModifier m : smoothModifiers) {
			// A smooth modifier is started on the first tilt, with 0, 0 passed as its starting
			// values.
			if (!m.isActive()) {
				m.beginTilt(state, 0, 0);
			}
			m.onTilt(x, y, state);
		}
	}

	public void onState(String state) {
	}

	public void onTag(String tags) {
	}

	public void release() {
	}
}
