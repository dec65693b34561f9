/*
 * Holds one paragraph read from a Jsoup element: its text plus either the first direct <img>
 * child's source and size, or the alignment from the paragraph's inline style, never both.
 */
package com.lf.view.tools.textimage;

import android.view.Gravity;

import java.util.Arrays;
import java.util.Iterator;

import org.jsoup.nodes.Element;

public final class ParagraphItem {

	// Text of the <p> element and its alignment.
	public String text;
	public int gravity;
	/**
	 * Fallback size used when the img lacks width or height; TextImageAdapter scales from these
	 * numbers.
	 */
	public float imageWidth = 400;
	public float imageHeight = 480;

	// Source of the first image in the paragraph, if any.
	public String imageSrc;

	/**
	 * Fills this object and returns it, so it can be chained after the constructor.
	 */
	public final ParagraphItem parse(final Element para) {
		text = para.text();
                
		boolean isMatchedImage = false;
		// Only direct children are searched, so an img wrapped in another tag is not found.
		Iterator<Element> images = para.children().iterator();
		while (images.hasNext()) {
			Element target = images.next();
			if ("img".equals(target.tagName())) {
				isMatchedImage = true;
				imageSrc = target.attr("src");
				String widthParam = target.attr("width");
				if (widthParam != null && !widthParam.equals("")) {
					// A value with a unit such as "400px" makes Float.valueOf throw, which ends
					// the whole page load in PageLoader.
					imageWidth = Float.valueOf(widthParam);
				}
				String heightParam = target.attr("height");
				if (heightParam != null && !heightParam.equals("")) {
					imageHeight = Float.valueOf(heightParam);
				}
				break;
			}
		}
		// Alignment is read only for text paragraphs; image paragraphs keep gravity 0.
		if (!isMatchedImage) {
			String style = para.attr("style");
			if (style != null && !style.equals("")) {
				String[] params = style.split(";");
				Iterator<String> paramIterator = Arrays.asList(params).iterator();
				String param;
				while (paramIterator.hasNext()) {
					param = paramIterator.next();
					// For "color:red;text-align:center" the split gives two parts; the second
					// contains both words, so gravity becomes CENTER. If no part matches, gravity
					// stays 0.
					if (param.contains("text-align") && param.contains("center")) {
						gravity = Gravity.CENTER;
						break;
					} else if (param.contains("text-align")
							&& param.contains("left")) {
						gravity = Gravity.LEFT;
						break;
					} else if (param.contains("text-align")
							&& param.contains("right")) {
						gravity = Gravity.RIGHT;
						break;
					}
				}
			} else {
				// A paragraph with no style attribute at all is left-aligned.
				gravity = Gravity.LEFT;
			}
		}
		return this;
	}

}
