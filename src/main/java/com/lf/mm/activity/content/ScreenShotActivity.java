/*
 * Captures a single screen frame. onCreate asks the system for capture permission, and
 * onActivityResult turns a grant into a MediaProjection that mirrors the screen through a virtual
 * display into an ImageReader. The first frame that arrives in onImageAvailable becomes a Bitmap.
 * deliver then hands over that bitmap, or null on refusal, releases the display and projection,
 * and finishes, and the delivered flag makes it act only once.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.lf.mm.activity.tools.ScreenShotManager;
import com.lf.mm.activity.tools.ScreenShotMarker;

import java.nio.ByteBuffer;

/**
 * Takes one picture of the screen (after the user allows screen capture) and hands it to
 * ScreenShotManager; a refusal hands over null.
 */
public class ScreenShotActivity extends Activity implements ScreenShotMarker, ImageReader.OnImageAvailableListener {
	private MediaProjection projection;
	private VirtualDisplay display;
	/**
	 * Guards deliver so that a later frame or callback cannot hand over a second result.
	 */
	private boolean delivered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		// Request code 1 is never checked; onActivityResult treats any result as the capture
		// answer.
		startActivityForResult(manager.createScreenCaptureIntent(), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		// A projection is created only with RESULT_OK and non-null data; otherwise it stays null
		// and deliver(null) reports the refusal.
		projection = resultCode == RESULT_OK && data != null ? manager.getMediaProjection(resultCode, data) : null;
		if (projection == null) {
			deliver(null);
			return;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Sized from the display metrics. One buffer is enough because only one frame is kept.
		ImageReader reader = ImageReader.newInstance(dm.widthPixels, dm.heightPixels, PixelFormat.RGBA_8888, 1);
		// A plain new Handler binds the callback to the main looper here, because onActivityResult
		// runs on the main thread.
		reader.setOnImageAvailableListener(this, new Handler());
		display = projection.createVirtualDisplay("screenshot", dm.widthPixels, dm.heightPixels, dm.densityDpi,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
	}

	@Override
	public void onImageAvailable(ImageReader reader) {
		Image image = reader.acquireLatestImage();
		// acquireLatestImage returns null when no new frame is queued; the next callback tries
		// again.
		if (image == null) {
			return;
		}
		Image.Plane plane = image.getPlanes()[0];
		ByteBuffer buffer = plane.getBuffer();
		// Rows can be padded, so rowStride may exceed width × pixelStride. The bitmap is first
		// made rowStride / pixelStride pixels wide to match the buffer's layout. For example, a
		// width of 1080 with pixelStride 4 and rowStride 4352 gives a bitmap 1088 wide.
		int rowWidth = plane.getRowStride() / plane.getPixelStride();
		Bitmap bitmap = Bitmap.createBitmap(rowWidth, image.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(buffer);
		// Crops the padding off, for example 1088 back to 1080 pixels wide.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, image.getWidth(), image.getHeight());
		image.close();
		// After the reader is closed no further frames arrive.
		reader.close();
		deliver(bitmap);
	}

	private void deliver(Bitmap bitmap) {
		if (delivered) {
			return;
		}
		delivered = true;
		// The display is null on the refusal path, which delivers before any display exists.
		if (display != null) {
			display.release();
		}
		if (projection != null) {
			projection.stop();
		}
		ScreenShotManager.getInstance(this).deliver(bitmap);
		finish();
	}
}
