// Stand-in for the Umeng share SDK: an image to share, from a resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	/**
	 * Neither constructor keeps anything.
	 */
	public UMImage(Context context, int resource) {
	}

	public UMImage(Context context, String url) {
	}
}
