/*
 * Maps TaskItemView's hooks onto two abstract methods. prepareNext builds the light form with
 * createSimpleView, and release calls recycle.
 */
package com.lf.mm.activity.content.View;

/**
 * A task card that also has a light form (for the next task) and frees itself in recycle().
 */
public abstract class BaseTaskItemView extends TaskItemView {

	public abstract void createSimpleView();

	public abstract void recycle();

	@Override
	public void prepareNext() {
		createSimpleView();
	}

	@Override
	public void release() {
		recycle();
	}
}
