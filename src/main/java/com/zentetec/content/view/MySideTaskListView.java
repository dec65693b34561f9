/*
 * After the list draws itself, draws one straight line from the bottom centre of the first child's
 * point image down to the top centre of the last child's point image, so the rows' points appear
 * joined. The paint is set up once in the constructor and reused on every draw.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lf.mm.view.tools.UnScrollListView;
import com.fentalix.tool.R;

public class MySideTaskListView extends UnScrollListView{
private Paint paint = new Paint();

	public MySideTaskListView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(getContext().getResources().getColor(R.color(getContext(), "ssmm_color_layout_line")));
		paint.setStrokeWidth(2.0f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A list with no rows has no points to connect.
		if (getChildCount() == 0) {
			return;
		}
		View firstChild = getChildAt(0);
		View firstImageView = firstChild.findViewById(R.id(getContext(), "subtask_info_image_point"));
		
		View lastChild = getChildAt(getChildCount() - 1);
		View lastImageView = lastChild.findViewById(R.id(getContext(), "subtask_info_image_point"));
		
		// Line from the bottom of the first item's point to the top of the last item's point
		float x = firstImageView.getX() + firstChild.getX() + firstImageView.getWidth() / 2;
		// y is the bottom of the first point: a row at y=0 with the point at y=10 and height 20
		// gives 30. x likewise adds the row's x, the point's x and half the point's width.
		float y = firstChild.getY() + firstImageView.getY()+ firstImageView.getHeight();
		
		float x2 = lastChild.getX() + lastImageView.getX() + lastImageView.getWidth() / 2;
		float y2 = lastChild.getY() + lastImageView.getY() ;
		
		canvas.drawLine(x, y, x2, y2, paint);
	}

}
