/*
 * Named, action-tagged touch region. Its Hotspot decides whether a point hits the layer, and its
 * Elements are searched for the item under that point. layout applies one offset and scale to the
 * hotspot and to all elements, so a hotspot must be set first.
 */
package com.fentalix.screensaver.view.saver.model;

import java.util.ArrayList;
import java.util.Iterator;

public final class HitLayer {
	private String name = "";
	private String action = "";
	private Hotspot hotspot;
	private ArrayList elements = new ArrayList();

	public final String getName() {
		return name;
	}

	public final void layout(int offsetx, int offsety,
			double scalex, double scaley) {
		this.hotspot.rescale(offsetx, offsety, scalex, scaley);
		for (int index = 0; index < this.elements.size(); index++) {
			((Element) this.elements.get(index)).rescale(offsetx,
					offsety, scalex, scaley);
		}
	}

	public final void setHotspot(Hotspot hotspot) {
		this.hotspot = hotspot;
	}

	public final void addElement(Element e) {
		this.elements.add(e);
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final boolean contains(int x, int y) {
		return this.hotspot.contains(x, y);
	}

	/**
	 * Returns the first element, in insertion order, that contains the point. Returns null if none
	 * does or the list is empty.
	 */
	public final Element findElement(int x, int y) {
		Iterator it = this.elements.iterator();
		while (it.hasNext()) {
			Element e = (Element) it.next();
			if (e.contains(x, y)) {
				return e;
			}
		}
		return null;
	}

	public final String getAction() {
		return action;
	}

	/**
	 * A null argument is ignored, so action keeps its previous value.
	 */
	public final void setAction(String action) {
		if (action != null) {
			this.action = action;
		}
	}
}
