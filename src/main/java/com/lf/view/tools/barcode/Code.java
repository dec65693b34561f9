/*
 * Renders text as a QR code bitmap with ZXing. The writer encodes the text into a bit matrix. Each
 * set bit becomes a black pixel and each clear bit a white one, and the pixel array is wrapped in
 * an ARGB_8888 bitmap.
 */
package com.lf.view.tools.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws codes as bitmaps.
 */
public final class Code {

	private Code() {
	}

	/**
	 * QR code of the text, black on white, about size x size pixels; null if it cannot be encoded.
	 */
	public static Bitmap create2DCode(String text, int size) {
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// The matrix's own dimensions are used rather than size, so the bitmap matches whatever
		// the writer returned.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major index: in a matrix 200 wide, x 3 on row 2 lands at 2 * 200 + 3 = 403.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
