/*
 * Checks HitLayer hit testing for a Hotspot built with a scaler that doubles both axes. A point on
 * the spot's left edge is outside it, and a point one unit in is inside. After layout with an
 * offset and a scale, the left edge the test expects is 35, which matches offset 5 plus the scaled
 * left 20 times 1.5. Calling layout twice must not compound the change. A null action reads back
 * as the empty string.
 */
package com.fentalix.screensaver.view.saver.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Display;

import com.fentalix.view.tools.anim.ViewportScaler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HitLayerTest {

	/**
	 * The width is twice the standard and the height is always 200, so with a 100×100 standard
	 * both scale factors are 2.
	 */
	private ViewportScaler doubling() {
		ViewportScaler scaler = new ViewportScaler(RuntimeEnvironment.getApplication()) {
			public int computeScaledWidth(int standardWidth, int standardHeight, Display display) {
				return standardWidth * 2;
			}

			public int computeScaledHeight(Display display) {
				return 200;
			}
		};
		scaler.setStandardSize(100, 100);
		return scaler;
	}

	@Test
	public void hotspotScalesFromItsOriginAndExcludesItsBorder() {
		HitLayer layer = new HitLayer();
		Hotspot spot = new Hotspot(10, 10, 20, 20, doubling());
		layer.setHotspot(spot);
		assertTrue(layer.contains(30, 30));
		assertFalse(layer.contains(20, 30));
		// Laid out twice with the same arguments; the same edge must result as after one call.
		layer.layout(5, 0, 1.5, 1.5);
		layer.layout(5, 0, 1.5, 1.5);
		assertTrue(layer.contains(36, 31));
		assertFalse(layer.contains(35, 31));
		layer.setAction(null);
		assertEquals("", layer.getAction());
	}
}
