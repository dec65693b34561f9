/*
 * Title and content for one help entry; both start null, and HelpListAdapter displays only the
 * title.
 */
package com.lf.mm.activity.content.help;

public final class HelpItem {
	private String title = null;
	private String content = null;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}
}
