/*
 * Output is chosen by path suffix: .apk yields a zip holding a manifest naming the path and 2048
 * zero bytes as classes.dex, and any other path yields an 8x8 RGB PNG coloured by the low 24 bits
 * of its hashCode.
 */
package com.lf.mm.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Small placeholder files made in code: an image is a tiny PNG, an APK a small zip. */
final class StaticFiles {

	static String typeOf(String path) {
		return path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
	}

	static byte[] bytesFor(String path) throws IOException {
		return path.endsWith(".apk") ? apk(path) : png(path.hashCode());
	}

	/** An APK-shaped zip: a manifest entry naming the file and a classes.dex entry. */
	private static byte[] apk(String path) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bo);
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		zip.write(("<manifest file=\"" + path + "\"/>").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.putNextEntry(new ZipEntry("classes.dex"));
		zip.write(new byte[2048]);
		zip.closeEntry();
		zip.close();
		return bo.toByteArray();
	}

	/** An 8x8 PNG of one colour taken from seed. */
	private static byte[] png(int seed) throws IOException {
		int w = 8, h = 8;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0; y < h; y++) {
			int row = y * (1 + w * 3);
			for (int x = 0; x < w; x++) {
				raw[row + 1 + x * 3] = (byte) (seed >> 16);
				raw[row + 2 + x * 3] = (byte) (seed >> 8);
				raw[row + 3 + x * 3] = (byte) seed;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		byte[] buf = new byte[1024];
		int n = d.deflate(buf);
		byte[] idat = java.util.Arrays.copyOf(buf, n);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		bo.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] ihdr = { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 };
		chunk(bo, "IHDR", ihdr);
		chunk(bo, "IDAT", idat);
		chunk(bo, "IEND", new byte[0]);
		return bo.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream bo, String type, byte[] body) throws IOException {
		int len = body.length;
		bo.write(new byte[] { (byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len });
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		bo.write(t);
		bo.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		long c = crc.getValue();
		bo.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
