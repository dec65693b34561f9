/*
 * Untitled white dialog that confirms an order with up to four value rows taken from an
 * AlipayOrderInfo, plus OK and cancel buttons. The caller sets the info with setInfo before
 * calling show. Each show rebuilds the content view from that info. It wires the buttons to
 * listeners that dismiss the dialog and then call onConfirm or onCancel. Those hooks are empty
 * here, so a subclass supplies the actual actions.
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

public class AlipayOrderDialog extends Dialog {
	/**
	 * Kept so show can reach the window manager; show casts it to Activity, so the dialog needs an
	 * Activity context.
	 */
	private Context context;
	private AlipayOrderInfo info;

	public AlipayOrderDialog(Context context) {
		super(context);
		this.context = context;
		// A tap outside the dialog closes it without calling either hook.
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		// FEATURE_NO_TITLE must be requested before any content view is set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void onCancel(View v) {
	}

	public final void setInfo(AlipayOrderInfo info) {
		this.info = info;
	}

	public void onConfirm(View v) {
	}

	@Override
	public void show() {
		// With no info set, v stays null and show returns without displaying anything.
		View v = null;
		if (info != null) {
			v = View.inflate(
					getContext(),
					R.layout(getContext(),"ssmm_view_dialog_alipay_order_confirm"),
					null);

			TextView one_name = (TextView) v.findViewById(R.id(getContext(),"txt_one_name"));
			TextView two_name = (TextView) v.findViewById(R.id(getContext(),"txt_two_name"));
			TextView one_value = (TextView) v.findViewById(R.id(getContext(),"txt_one_value"));
			TextView two_value = (TextView) v.findViewById(R.id(getContext(),"txt_two_value"));
			TextView three_value = (TextView) v.findViewById(R.id(getContext(),"txt_three_value"));
			TextView four_value = (TextView) v.findViewById(R.id(getContext(),"txt_four_value"));
			TextView explainText = (TextView) v.findViewById(R.id(getContext(),"txt_explain"));

			Button btn_ok = (Button) v.findViewById(R.id(getContext(),"btn_ok"));
			Button btn_cal = (Button) v.findViewById(R.id(getContext(),"btn_cal"));

			btn_ok.setOnClickListener(new AlipayConfirmListener(this));
			btn_cal.setOnClickListener(new AlipayCancelListener(this));

			one_name.setText(info.getOneName());
			one_value.setText(info.getOneValue());
			two_name.setText(info.getTwoName());
			two_value.setText(info.getTwoValue());
			three_value.setText(info.getThreeValue());

			// A null or empty fourth value hides both the fourth row and the explanation text; the
			// explanation shows only alongside a fourth value.
			String four = info.getFourValue();
			if (four == null || four.equals("")) {
				v.findViewById(R.id(getContext(),"layout_four")).setVisibility(View.GONE);
				v.findViewById(R.id(getContext(),"txt_explain")).setVisibility(View.GONE);
			} else {
				four_value.setText(four);
				explainText.setText(info.explain);
			}
		}

		if (v != null) {

			// The dialog is 90 percent of the display width, using integer maths; for example a
			// 1080 px display gives 1080 * 9 / 10 = 972 px.
			int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;
			setContentView(v, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
			super.show();
		}
	}

}
