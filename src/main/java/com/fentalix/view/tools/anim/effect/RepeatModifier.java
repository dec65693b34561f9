/*
 * Drives a ModuleState field frame by frame from its base toward a goal and then repeats,
 * optionally reversing direction each pass and pausing before or after passes. beginRepeat starts
 * it, and step advances one frame and calls apply. The overridden clamp detects when the goal is
 * passed and decides whether to restart, reverse or stop.
 */
package com.fentalix.view.tools.anim.effect;

import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.view.tools.anim.modules.ModuleState;

import org.xmlpull.v1.XmlPullParser;

public final class RepeatModifier extends Modifier {

	private int repeatTimes;
	private int repeatCount = 0;
	private int repeatMethod = 1;

	private String delayMethod;
	private String delayAfterMethod;

	private int goal;
	private int back;
	private boolean relative;
	private boolean forward = true;

	private boolean delayActive;
	private boolean afterDelayActive;

	private int delay = 0;
	private int delayCounter;
	private int delayAfter = 0;

	private int frames = 0;

	public RepeatModifier(XmlPullParser parser) throws Exception {
		super(parser);

		try {
			// If reading goal throws, target is read instead and treated as an offset from the
			// base rather than an absolute value.
			this.goal = MoneyUtil.getAttribute(parser, "goal", true, 0);
		} catch (Exception e) {
			this.relative = true;
			this.goal = MoneyUtil.getAttribute(parser, "target", false, 0);
		}

		this.repeatTimes = MoneyUtil.getAttribute(parser, "repeat_time", false, 0);
		// repeat_times overrides repeat_time; -1 repeats without limit.
		this.repeatTimes = MoneyUtil.getAttribute(parser, "repeat_times", false, this.repeatTimes);

		this.repeatMethod = MoneyUtil.getAttribute(parser, "repeat_method", false, 1);

		this.delay = MoneyUtil.getAttribute(parser, "delay", false, 0);

		this.delayMethod = MoneyUtil.getAttribute(parser, "delay_method", false, "");

		this.delayAfter = MoneyUtil.getAttribute(parser, "delay_after", false, 0);

		this.delayAfterMethod = MoneyUtil.getAttribute(parser, "delay_after_method", false, "");

		this.back = MoneyUtil.getAttribute(parser, "back", false, 0);

	}

	private boolean matchesPattern(String pattern) {

		// An empty pattern matches every pass. Otherwise the character at repeatCount modulo the
		// pattern length decides, and d means a delay. A trailing ~ repeats the character before
		// it for every pass from length minus 1 on, so for xd~ passes 0, 1 and 2 give false, true
		// and true.
		if ("".equals(pattern)) {
			return true;
		}

		boolean matches;
		int length;
		int index;
		if (pattern.endsWith("~") && this.repeatCount >= pattern.length() - 1) {
			matches = "d".equals(pattern.substring(pattern.length() - 2, pattern.length() - 1));
		} else {
			length = pattern.length();
			index = this.repeatCount % length;
			matches = "d".equals(pattern.substring(index, index + 1));
		}

		return matches;
	}

	/**
	 * The end point becomes the new base, and a relative goal's sign flips while an absolute goal
	 * becomes the old base, so the next pass heads back.
	 */
	private void flipDirection() {
		int oldBase = this.getBase();
		this.setBase(this.computeGoal());
		this.goal = this.relative ? -this.goal : oldBase;
		this.forward = !this.forward;
	}

	private int computeGoal() {
		// A relative goal of 50 on base 100 means 150; an absolute goal is used as is.
		return this.relative ? this.goal + this.getBase() : this.goal;
	}

	private int currentDelay() {
		return this.delayActive ? this.delay : 0;
	}

	@Override
	public final int clamp(int current) {
		int target = this.computeGoal();
		int retVal;
		// With a positive multiple this fires once the value goes past the goal, and with a
		// negative one once it drops below it. If an after-delay is active, it first holds the
		// value at the goal for delayAfter calls.
		if ((!(this.getMultiple() > 0.0F) || current > target)
				&& (!(this.getMultiple() < 0.0F) || current < target)) {
			if (this.delayCounter >= (this.afterDelayActive ? this.delayAfter : 0)) {
				if (this.repeatTimes == -1 || this.repeatCount < this.repeatTimes) {
					repeatCount++;
					frames = 0;
					// Method -1 ping-pongs: the reached goal becomes the base and the multiple's
					// sign flips. In both cases the returned value is the base, which after a flip
					// is the point just reached.
					if (this.repeatMethod == -1) {
						this.flipDirection();
						this.setMultiple(-this.getMultiple());
					}

					this.delayActive = this.matchesPattern(this.delayMethod);
					this.afterDelayActive = this.matchesPattern(this.delayAfterMethod);
					this.delayCounter = 0;
					retVal = this.getBase();
				} else {
					this.reset();
					// back 0 leaves the value at the goal when repeats run out; any other value
					// returns the current base.
					retVal = this.back == 0 ? target : this.getBase();
				}
			} else {
				++this.delayCounter;
				retVal = target;
			}
		} else {
			retVal = current;
		}

		return retVal;
	}

	@Override
	public final void reset() {
		super.reset();
		this.frames = 0;
		this.repeatCount = 0;
		this.delayCounter = 0;
		// A run stopped while heading back is flipped so that goal and base face forward again for
		// the next run.
		if (!this.forward) {
			this.flipDirection();
		}

	}

	public final void beginRepeat(ModuleState state) {
		// frames is 0 after reset, so apply's input is just the frame count; the multiple's sign
		// is then turned to point from the current value toward the goal.
		super.begin(state, this.frames);
		if (this.getMultiple() > 0.0F && this.getValue() > this.computeGoal()
				|| this.getMultiple() < 0.0F && this.getValue() < this.computeGoal()) {
			this.setMultiple(-this.getMultiple());
		}

		this.delayActive = this.matchesPattern(this.delayMethod);
		this.afterDelayActive = this.matchesPattern(this.delayAfterMethod);
	}

	public final void shiftGoal(int offSet) {
		// A relative goal already follows the base, so only an absolute goal is moved.
		if (!relative)
			this.goal += offSet;
	}

	public final boolean step(ModuleState state) {
		boolean changed = false;
		if (this.isActive()) {
			++this.frames;
			// Nothing moves during the delay: with delay 3, frames 1 to 3 are skipped and frame 4
			// applies input 1.
			if (this.frames > this.currentDelay()) {
				this.apply(this.frames - this.currentDelay(), state);
				changed = true;
			}
		}

		return changed;
	}
}
