/*
 * A plain mutable transform shared by a module, its modifiers and its origin snapshot.
 */
package com.fentalix.view.tools.anim.modules;

/**
 * Transform of a module in standard units. alpha is 0..255, scale a percentage, rotation degrees.
 */
public final class ModuleState {
	public int x;
	public int y;
	public int width;
	public int height;
	public int rotation;
	public int alpha = 255;
	public int scale = 100;

	/**
	 * Copies every field, so origin is a separate snapshot, not a second name for state.
	 */
	void copyFrom(ModuleState s) {
		x = s.x;
		y = s.y;
		width = s.width;
		height = s.height;
		rotation = s.rotation;
		alpha = s.alpha;
		scale = s.scale;
	}
}
