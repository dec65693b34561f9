/*
 * Declares one callback; an implementer opens its preview when it is called.
 */
package lf.view.tools;

/**
 * Opens a preview of images.
 */
public interface PreviewListener {
	void openPreview();
}
