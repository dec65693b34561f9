/*
 * Callback through which BaseModule.onTouchUp passes a module's touch action to the view.
 */
package com.fentalix.view.tools.anim.modules;

/**
 * The view that shows the scene. A module whose touch action is set reports it here when the
 * finger is lifted.
 */
public interface ModuleHost {
	void onModuleAction(BaseModule module, String action, int x, int y);
}
