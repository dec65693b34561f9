/*
 * Plain holder of a theme id, which ResourcePathUtil turns into the theme's folder and zip paths.
 */
package com.fentalix.screensaver.controler.content;

/**
 * A lock-screen theme: its id (the folder and zip name).
 */
public class CommonResource {
	private String resourceId;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
