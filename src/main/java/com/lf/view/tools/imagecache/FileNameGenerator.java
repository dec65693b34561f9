/*
 * Maps a url to a cache file name with MyEncryption.genMD5, so the name depends only on the url.
 */
package com.lf.view.tools.imagecache;

import com.lf.controler.tools.MyEncryption;

/**
 * Turns a url into a file name: its MD5, so the same url always maps to the same file.
 */
public final class FileNameGenerator {

	private FileNameGenerator() {
	}

	public static String generator(String url) {
		return MyEncryption.genMD5(url);
	}
}
