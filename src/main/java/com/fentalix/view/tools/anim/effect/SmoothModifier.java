/*
 * Turns accelerometer tilt into a bounded change of one ModuleState field. Axes 0 and 1 add each
 * reading's x or y delta to a running total, and that total becomes the input. Axis 2 and any
 * other value use the mean of the last six x or y deltas instead, so the input follows the current
 * tilt rather than its sum.
 */
package com.fentalix.view.tools.anim.effect;

import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.view.tools.anim.ViewportScaler;
import com.fentalix.view.tools.anim.modules.ModuleState;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public final class SmoothModifier extends Modifier {

	private ViewportScaler scaler;
	private int axis;
	private int minValue;
	private int maxValue;
	private int accumulated=0;
	private int delta=0;
	
	
	private ArrayList xGroup = new ArrayList();
	private ArrayList yGroup = new ArrayList();
	
	public SmoothModifier(XmlPullParser parser, ViewportScaler scaler)
			throws Exception {
		super(parser);
		
		this.scaler = scaler;
		this.axis = MoneyUtil.getAttribute(parser, "according", false, 0);
		this.maxValue = MoneyUtil.getAttribute(parser, "max", false, Integer.MAX_VALUE);
		this.minValue = MoneyUtil.getAttribute(parser, "min", false, Integer.MIN_VALUE);		
		
	}

	@Override
	public final int clamp(int value) {
			if (value > this.maxValue) {	
				// Undoing the last delta keeps the running total from growing past a limit, so
				// tilting back moves the value away from that limit at once.
				accumulated -= delta;
				value = this.maxValue;				
			} else {
				if (this.minValue > value) {
					accumulated -= delta;
					value = this.minValue;
				}
			}
			return value;
	}

	public final void beginTilt(ModuleState state, int x, int y) {
		int startValue;
		switch (this.axis) {
			case 0 :
			case 2 :
				startValue = this.scaler.unscaleX(x);
				break;
			default :
				startValue = this.scaler.unscaleY(y);
		}

		super.begin(state, startValue);
	}
	
	public final boolean onTilt(float dx, float dy, ModuleState module) {

			boolean changed = false;
			if (this.isActive()) {
				int input;
				int onGoing;
				switch (this.axis) {
					case 0 :
						// Readings are multiplied by 100 and converted to standard units: with a
						// 1:1 scale, a running total of 40 and dx 0.3 give a delta of 30 and a new
						// total of 70.
						delta = this.scaler.unscaleX((int) (dx * 100.0F));						
						onGoing = accumulated + delta;
						input = onGoing;
						accumulated = onGoing;
						break;
					case 1 :
						delta = this.scaler.unscaleY((int) (dy * 100.0F));						
						onGoing = accumulated + delta;
						input = onGoing;
						accumulated = onGoing;
						break;
					case 2 :
						delta = this.scaler.unscaleX((int) (dx * 100.0F));
						input = 0;

						onGoing = delta;
						// Removing before adding keeps at most six samples; samples 10, 20 and 30
						// average to 20 with integer division.
						if (this.xGroup.size() > 5) {
							this.xGroup.remove(0);
						}

						this.xGroup.add(Integer.valueOf(onGoing));
						Iterator xIterator = this.xGroup.iterator();

						while (xIterator.hasNext()) {
							Integer sample = (Integer) xIterator.next();
							input += sample.intValue();
						}

						input /= this.xGroup.size();
						break;
					default :
						delta = this.scaler.unscaleY((int) (dy * 100.0F));
						input = 0;
						onGoing = delta;
						if (this.yGroup.size() > 5) {
							this.yGroup.remove(0);
						}

						this.yGroup.add(Integer.valueOf(onGoing));
						Iterator yIterator = this.yGroup.iterator();

						while (yIterator.hasNext()) {
							Integer sample = (Integer) yIterator.next();
							input += sample.intValue();
						}

						input /= this.yGroup.size();
				}

				changed = this.apply(input, module);
			}

			return changed;
	}
	public final void shiftLimits(int offSet) {
		
		if(this.maxValue != Integer.MAX_VALUE) {
			this.maxValue += offSet;
		}

		if(this.minValue != Integer.MIN_VALUE) {
			this.minValue += offSet;
		}
	}

}
