/*
 * Base for effects that map an input value onto one field of a ModuleState. begin captures the
 * chosen field as the base and records the input's start point, once per activation. apply turns
 * the input's distance from that start into an offset through a linear, quadratic or square-root
 * curve, adds the base, lets the subclass clamp the sum and writes the result back.
 */
package com.fentalix.view.tools.anim.effect;

import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.view.tools.anim.modules.ModuleState;

import org.xmlpull.v1.XmlPullParser;

public abstract class Modifier {

	private boolean active = false;	
	private int change;
	private int method;
	private float multiple;
	
	private int base;
	private int value;
	
	private int startValue=0;

	public Modifier(XmlPullParser xmlTag) throws Exception {		
		
		xmlTag.getAttributeValue("", "tag");		
		// change picks the field: 0 x, 1 y, 2 width, 3 height, 4 rotation, 5 alpha, 7 scale; 6 and
		// any other value leave the state untouched.
		change = MoneyUtil.getAttribute(xmlTag, "change", true, 0);
		method = MoneyUtil.getAttribute(xmlTag, "method", false, 0);
		multiple = MoneyUtil.getAttribute(xmlTag, "multiple", false, 1.0f);
	}

	public void reset() {
		active = false;
	}

	public final void setMultiple(float multiple) {
		this.multiple = multiple;
	}

	public abstract int clamp(int value);

	public final void begin(ModuleState state, int startAt) {
		// Calls made while already active keep the first base and start, so the effect measures
		// from where it began until reset.
		if (!this.active) {
			this.active = true;
			this.startValue = startAt;
			switch (this.change) {
				case 0 :
					value = state.x;
					base = value;
					break;
				case 1 :
					value = state.y;
					base = value;
					break;
				case 2 :
					value = state.width;
					base = value;
					break;
				case 3 :
					value = state.height;
					base = value;
					break;
				case 4 :
					value = state.rotation;
					base = value;
					break;
				case 5 :
					value = state.alpha;
					base = value;
					break;
				case 6 :
				default :
					break;
				case 7 :
					value = state.scale;
					base = value;
			}
		}

	}

	public final boolean apply(int input, ModuleState state) {
		int offset = input - startValue;
		int result;
		// Method 1 is quadratic: offset 10 with multiple 1 gives 100 / 10 = 10. Method 2 takes the
		// square root of offset times 100, so offset 4 with multiple 1 gives 20, and a negative
		// offset gives NaN, which the int cast turns into 0. Any other method is linear: start
		// 100, input 130, multiple 2 and base 50 give 60 + 50 = 110 before clamping.
		switch (this.method) {
			case 1 : {
				result = (int) (offset * offset * multiple / 10.0F);
				break;
			}
			case 2 : {
				result = (int) (multiple * Math.sqrt(offset * 100.0F));
				break;
			}
			default : {
				result = (int) (offset * multiple);
			}
		}

		result = this.clamp(result + base);
		switch (this.change) {
			case 0 :
				state.x = result;
				value = result;
				break;
			case 1 :
				state.y = result;
				value = result;
				break;
			case 2 :
				state.width = result;
				value = result;
				break;
			case 3 :
				state.height = result;
				value = result;
				break;
			case 4 :
				state.rotation = result;
				value = result;
				break;
			case 5 :
				state.alpha = result;
				value = result;
				break;
			case 6 :
			default :
				break;
			case 7 :
				state.scale = result;
				value = result;
		}

		// Reports a change even when clamping or an ignored change code left the state as it was.
		return true;
	}

	public final int getChange() {
		return this.change;
	}

	public final float getMultiple() {
		return this.multiple;
	}

	protected final void setBase(int base) {
		this.base = base;
	}

	public final boolean isActive() {
		return this.active;

	}

	public final int getValue() {
		return value;
	}

	public final int getBase() {
		return this.base;
	}

}
