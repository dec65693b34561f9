package com.lf.view.tools.textimage;

import java.util.Iterator;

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
			// Network errors or a 5000 ms timeout are printed only. No message is sent, so no
			// adapter is set.
			final Document doc = Jsoup.connect(url)
					.timeout(1000 * 5).get();
			Elements paragraphes = doc.getElementsByTag("p");
			final Iterator<Element> p = paragraphes.iterator();
			while (p.hasNext()) {
				final Element para = p.next();
				
				ParagraphItem paragraph = new ParagraphItem().parse(para);
				// Items are added from this background thread before the UI thread is signalled.
				view.items.add(paragraph);
			}
			// The what value is ignored by UiHandler.
			view.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
