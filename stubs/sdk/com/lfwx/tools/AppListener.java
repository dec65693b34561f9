// Stand-in for the Waps offer-wall SDK: events of the offer wall screen.
package com.lfwx.tools;

public class AppListener {
	public void onOffersClose() {
	}
}
