/*
 * Caches a help row's title TextView; HelpListAdapter stores it as the row's tag.
 */
package com.lf.mm.activity.content.help;

import android.widget.TextView;

final class HelpViewHolder {
	TextView title;
}
