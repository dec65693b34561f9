package com.lf.controler.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MyEncryption {

	private MyEncryption() {
	}

	/** MD5 of the UTF-8 text as 32 lower-case hex digits. */
	public static String genMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder b = new StringBuilder();
			for (byte x : digest)
				b.append(String.format("%02x", x & 0xff));
			return b.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
