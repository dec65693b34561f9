/*
 * Binds ParagraphItems to list rows of two kinds. Type 0 is for items with an image source: a
 * vertical LinearLayout holding one MyImageView scaled to the list width. Type 1 is for text: the
 * same layout holding one TextView with side margins and the given text appearance. getView builds
 * a row only when no convertView is supplied. Otherwise it reaches the widget as child 0, so each
 * row must keep exactly that one child. Image sizes come from buildLayoutParams against the width
 * passed in at construction.
 */
package com.lf.view.tools.textimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.view.tools.UnitConvert;
import com.lf.view.tools.imagecache.MyImageView;

import java.util.List;

public final class TextImageAdapter extends ArrayAdapter<ParagraphItem> {

	private int textStyle;
	private int textMargin;
	private int imageMargin;
	/**
	 * List width in pixels at the moment the adapter was built; it is not updated on later
	 * resizes.
	 */
	private int viewWidth;

	/**
	 * 5dp in pixels, used as the top and bottom margin of every image.
	 */
	private final int verticalMargin;

	public TextImageAdapter(Context context, int textMargin, int imageMargin,
			Drawable defaultImage, int viewWidth, List<ParagraphItem> objects, int textStyle) {
		super(context, 0, objects);
		this.textStyle = textStyle;
		this.textMargin = textMargin;
		this.imageMargin = imageMargin;
		this.viewWidth = viewWidth;
		verticalMargin = UnitConvert.DpToPx(getContext(), 5);
	}

	// Scales the image to fill the view width minus the image margins.
	private LinearLayout.LayoutParams buildLayoutParams(
			LinearLayout.LayoutParams lp, ParagraphItem pi) {
		float originW = pi.imageWidth;
		float originH = pi.imageHeight;
		float w;
		float h;
		// The available width is viewWidth minus both margins, and the height is scaled by the
		// same ratio, so the aspect ratio is kept. With viewWidth 720 and imageMargin 20 the
		// available width is 680. A 1000x500 image becomes 680x340, and the default 400x480
		// becomes 680x816. Only an exact match keeps the original size.
		if (originW > viewWidth - imageMargin * 2) {
			h = originH * ((viewWidth - imageMargin * 2) / originW);
			w = originW * ((viewWidth - imageMargin * 2) / originW);
		} else {
			if (originW < viewWidth - imageMargin * 2) {
				h = originH * ((viewWidth - imageMargin * 2) / originW);
				w = viewWidth - imageMargin * 2;
			} else {
				w = originW;
				h = originH;
			}
		}
		// A recycled row's params object is updated in place; margins are set on both paths.
		if (lp == null) {
			lp = new LinearLayout.LayoutParams((int) w, (int) h);
		} else {
			lp.width = (int) w;
			lp.height = (int) h;
		}
		lp.topMargin = verticalMargin;
		lp.bottomMargin = verticalMargin;
		lp.leftMargin = imageMargin;
		lp.rightMargin = imageMargin;
		return lp;
	}

	/**
	 * Must return a value below getViewTypeCount(); a null or empty source counts as text.
	 */
	@Override
	public final int getItemViewType(final int position) {
		final ParagraphItem item = getItem(position);
		if (item.imageSrc != null && item.imageSrc.length() > 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		final ParagraphItem item = getItem(position);
		// ListView recycles views by type, so a non-null convertView here has the layout built for
		// the same branch.
		if (getItemViewType(position) == 0) {
			if (view == null) {
				final LinearLayout layout = new LinearLayout(getContext());
				view = layout;
				layout.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				layout.setOrientation(LinearLayout.VERTICAL);

				final MyImageView imageView = new MyImageView(getContext());

				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				final LinearLayout.LayoutParams lp = buildLayoutParams(null,
						item);

				imageView.setLayoutParams(lp);
				layout.addView(imageView);
			} else {
				final LinearLayout layout = (LinearLayout) view;
				final MyImageView imageView = (MyImageView) layout.getChildAt(0);
				// A recycled image row is resized for the new item, since its old size belonged to
				// another image.
				final LinearLayout.LayoutParams lp = buildLayoutParams(
						(LinearLayout.LayoutParams) imageView.getLayoutParams(),
						item);
				imageView.setLayoutParams(lp);
			}
			final MyImageView imageView = (MyImageView) ((LinearLayout) view).getChildAt(0);
			imageView.setImagePath(item.imageSrc);
		} else {
			if (view == null) {
				final LinearLayout layout = new LinearLayout(getContext());
				view = layout;
				layout.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				layout.setOrientation(LinearLayout.VERTICAL);

				final TextView textView = new TextView(getContext());

				// Text margins and appearance are set only when the row is created, because they
				// do not depend on the item.
				final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.addView(textView);

				lp.leftMargin = textMargin;
				lp.rightMargin = textMargin;
				textView.setLayoutParams(lp);
				textView.setTextAppearance(getContext(), textStyle);
			}
			final TextView textView = (TextView) ((LinearLayout) view)
					.getChildAt(0);
			// Gravity is applied on every bind, so a recycled text row takes the new item's alignment.
			textView.setGravity(item.gravity);
			textView.setText(item.text);
		}
		return view;
	}

	@Override
	public final int getViewTypeCount() {
		// Two row types, matching the 0 and 1 returned by getItemViewType.
		return 2;
	}
	

}
