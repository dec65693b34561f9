/*
 * Holder for a title and an item list. Both stay null until set, and getItems returns the stored
 * list itself.
 */
package com.fentalix.screensaver.view.saver.model;

import java.util.ArrayList;

public final class Playlist {
	private String title = null;
	private ArrayList items = null;

	public final String getTitle() {
		return this.title;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final void setItems(ArrayList items) {
		this.items = items;
	}
	
	public final ArrayList getItems() {
		return this.items;
	}
}
