/*
 * Callback FrameTask calls after each update on the scene's handler.
 */
package com.fentalix.view.tools.anim;

/**
 * Told after every frame update, so the owner can redraw.
 */
public interface SceneListener {
	void onFrameUpdated(AnimationScene scene);
}
