/*
 * Runs on the scene's handler and posts itself again after each frame.
 */
package com.fentalix.view.tools.anim;

/**
 * Frame loop of a started scene: update the modules, tell the listener, run again in FRAME ms.
 */
final class FrameTask implements Runnable {
	/**
	 * Frame interval in ms; 40 ms gives 25 frames per second.
	 */
	static final int FRAME = 40;

	private final AnimationScene scene;

	FrameTask(AnimationScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.update();
		if (scene.listener != null) {
			scene.listener.onFrameUpdated(scene);
		}
		// Removing first keeps at most one pending post of this task.
		scene.handler.removeCallbacks(this);
		scene.handler.postDelayed(this, FRAME);
	}
}
