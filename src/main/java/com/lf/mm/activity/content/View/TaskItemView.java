/*
 * Only getView and createView must be written. refresh, update, prepareCurrent and prepareNext all
 * rebuild through createView by default, and release does nothing, so a subclass overrides only
 * what differs.
 */
package com.lf.mm.activity.content.View;

import android.view.View;

/**
 * A task card of the task screen: the current task (full card) or the next one (light card).
 */
public abstract class TaskItemView {

	public abstract View getView();

	/** Builds the full card. */
	public abstract void createView();

	/** Builds the card again from its task. */
	public void refresh() {
		createView();
	}

	/** Frees the card's bitmaps and adapters. */
	public void release() {
	}

	public void prepareCurrent() {
		createView();
	}

	public void prepareNext() {
		createView();
	}

	public void update() {
		refresh();
	}
}
