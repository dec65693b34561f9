/*
 * Builds one reminder row, an icon and a text line inflated from a layout, with a counter for
 * repeated messages from the same source.
 */
package com.lf.remind.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.tool.R;

public final class RemindItemView {

	private View rootView;
	private TextView contentText;
	/**
	 * Starts at 1 for the message that created the row; the first incrementCount makes it 2 and
	 * shows 收到2条消息, replacing the original text.
	 */
	private int count = 1;

	@SuppressWarnings("deprecation")
	public RemindItemView(final Context context, Drawable dr, final String text) {
		rootView = View.inflate(context,
				R.layout(context, "mobi_h_remind_item"), null);
		ImageView iconImage = (ImageView) rootView.findViewById(R.id(context,
				"remind_icon_image"));
		contentText = (TextView) rootView.findViewById(R.id(context,
				"remind_content_text"));

		iconImage.setBackgroundDrawable(dr);
		contentText.setText(text);
	}

	public final View getView() {
		return rootView;
	}

	public final void incrementCount() {
		count++;
		contentText.setText("收到" + count + "条消息");
	}


}
