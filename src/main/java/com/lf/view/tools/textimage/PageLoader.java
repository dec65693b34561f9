/*
 * Background thread that fetches a page with Jsoup and turns each <p> element, in document order,
 * into a ParagraphItem. The finished list goes to the view's handler as the object of message 1
 * and is handled on that handler's thread. Any failure is printed and no message is sent. This
 * includes the timeout and a parse error in any single paragraph.
 */
package com.lf.view.tools.textimage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

final class PageLoader extends Thread {

	private TextImageView view;
	private final String url;

	PageLoader(TextImageView view, String url) {
		this.view = view;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			final Document doc = Jsoup.connect(url)
					.timeout(1000 * 5).get();
			Elements paragraphes = doc.getElementsByTag("p");
			final Iterator<Element> p = paragraphes.iterator();
			final List<ParagraphItem> page = new ArrayList<ParagraphItem>();
			while (p.hasNext()) {
				final Element para = p.next();
				
				ParagraphItem paragraph = new ParagraphItem().parse(para);
				// Items are collected here and reach the view's list on the UI thread.
				page.add(paragraph);
			}
			// UiHandler does not look at the what value; it only reads obj as the list.
			view.handler.obtainMessage(1, page).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
