/*
 * A holder with fields only; the row's views are assigned to it from outside.
 */
package com.lf.mm.activity.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one exchange-history row. */
final class ExchangeHistoryHolder {
	ImageView iconView;
	TextView titleText, specificationText, timeText, statusText, contentText, shareText, phoneText, tipText;

	ExchangeHistoryHolder(ExchangeHistoryAdapter adapter) {
	}
}
