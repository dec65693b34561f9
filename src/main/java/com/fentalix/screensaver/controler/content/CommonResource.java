package com.fentalix.screensaver.controler.content;

/**
 * A lock-screen theme: its id (the folder and zip name) and the name from its description.xml.
 */
public class CommonResource {
	private String resourceId;
	private String name;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
