/*
 * Untitled white dialog that confirms an order with two label and value rows from an OrderInfo,
 * plus OK and cancel buttons. The order must be set with setOrder before show. show builds the
 * content view from it and wires the buttons to listeners that dismiss the dialog and then call
 * onConfirm or onCancel. Those hooks are empty here, so a subclass supplies the actions.
 */
package com.lf.mm.activity.content.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.tool.R;

public class OrderConfirmDialog extends Dialog {

	/**
	 * Used in show to reach the window manager through a cast to Activity, so the dialog needs an
	 * Activity context.
	 */
	private Context context;
	private OrderInfo order;

	public OrderConfirmDialog(Context mContext) {
		super(mContext);
		context = mContext;
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		// FEATURE_NO_TITLE is requested before content is set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void onCancel(View v) {
	}

	public final void setOrder(OrderInfo order) {
		this.order = order;
	}

	public void onConfirm(View v) {
	}

	@Override
	public void show() {
		// With no order set, v stays null and show returns without displaying anything.
		View v = null;
		if (order != null) {
			v = View.inflate(
					getContext(),
					R.layout(getContext(),"ssmm_view_dialog_order_confirm"),
					null);

			TextView one_name = (TextView) v.findViewById(R.id(getContext(),"txt_one_name"));
			TextView two_name = (TextView) v.findViewById(R.id(getContext(),"txt_two_name"));
			TextView one_value = (TextView) v.findViewById(R.id(getContext(),"txt_one_value"));
			TextView two_value = (TextView) v.findViewById(R.id(getContext(),"txt_two_value"));

			Button btn_ok = (Button) v.findViewById(R.id(getContext(),"btn_ok"));
			Button btn_cal = (Button) v.findViewById(R.id(getContext(),"btn_cal"));

			btn_ok.setOnClickListener(new OrderConfirmListener(this));
			btn_cal.setOnClickListener(new OrderCancelListener(this));

			one_name.setText(order.getOneName());
			one_value.setText(order.getOneValue());
			two_name.setText(order.getTwoName());
			two_value.setText(order.getTwoValue());
		}

		if (v != null) {
			
			// Integer 90 percent of the display width; for example 720 px gives 720 * 9 / 10 = 648
			// px.
			int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;
			setContentView(v, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
			super.show();
		}
	}
}
