/*
 * Turns touch movement along one axis into a change of a module property, bounded by optional min
 * and max attributes. beginTouch records the touch coordinate in standard units as the start
 * point, and onTouch feeds later coordinates to the base class's apply while the modifier is
 * active.
 */
package com.fentalix.view.tools.anim.effect;

import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.view.tools.anim.ViewportScaler;
import com.fentalix.view.tools.anim.modules.ModuleState;

import org.xmlpull.v1.XmlPullParser;

public final class BoundModifier extends Modifier {

	private ViewportScaler scaler;
	private int axis;
	private int minValue;
	private int maxValue;

	public BoundModifier(XmlPullParser parser, ViewportScaler scaler)
			throws Exception {
		super(parser);
		
		
		this.scaler = scaler;
		// according 0 follows x; any other value follows y.
		this.axis = MoneyUtil.getAttribute(parser, "according", false, 0);
		// A missing limit defaults to the int extreme, which clamp never reaches and which
		// shiftLimits leaves unchanged.
		this.maxValue = MoneyUtil.getAttribute(parser, "max", false, Integer.MAX_VALUE);
		this.minValue = MoneyUtil.getAttribute(parser, "min", false, Integer.MIN_VALUE);
		
	}

	@Override
	public final int clamp(int value) {
		// With min 0 and max 100, 130 becomes 100 and -5 becomes 0.
		if (value > this.maxValue) {
			value = this.maxValue;
		} else if (this.minValue > value) {
			value = this.minValue;
		}
		return value;
	}

	public final void beginTouch(ModuleState state, int x, int y) {
		int startValue;
		switch (this.axis) {
		case 0:
			startValue = this.scaler.unscaleX(x);
			break;
		default:
			startValue = this.scaler.unscaleY(y);
		}

		super.begin(state, startValue);
	}

	public final boolean onTouch(int x, int y, ModuleState state) {

		boolean changed = false;
		if (!this.isActive()) {
			changed = false;
		} else {
			int input;
			switch (this.axis) {
			case 0:
				input = this.scaler.unscaleX(x);
				break;
			default:
				input = this.scaler.unscaleY(y);
			}

			changed = this.apply(input, state);
		}

		return changed;
	}

	public final void shiftLimits(int offSet) {
		if (this.maxValue != Integer.MAX_VALUE)
			this.maxValue += offSet;
		if (this.minValue != Integer.MIN_VALUE)
			this.minValue += offSet;
	}

}
