/*
 * A single no-argument callback, so implementations get no details about the action.
 */
package com.lf.mm.view.tools;

/**
 * Called when a view's action is triggered.
 */
public interface OnActionListener {
	void onAction();
}
