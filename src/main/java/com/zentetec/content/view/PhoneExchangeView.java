/*
 * A form for exchanging the user's balance for phone credit, built the same way as ExchangeView
 * but with a single phone number field. setItems lists the ExchangeFormat rows and preselects the
 * first one, and PhoneItemClickListener changes the selection. Both paths set exchangeLimit from
 * the old price and then call updateSubmitState, which enables submit only when the balance times
 * CoinRate covers that limit. A submit tap that passes every check opens
 * PhoneExchangeConfirmDialog, which reads phoneEdit, selectedItem and loadingDialog from here.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.exchange.OrderConfirmDialog;
import com.lf.mm.activity.content.exchange.OrderInfo;
import com.lf.mm.activity.login.editText.PhoneCheckEditText;
import com.lf.mm.control.exchange.model.ExchangeFormat;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.user.bean.UserAccount;
import com.lf.mm.view.tools.LoadingDialog;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.List;

import lf.view.tools.ErrorToast;

public final class PhoneExchangeView extends LinearLayout implements
		View.OnClickListener {
	PhoneCheckEditText phoneEdit;
	/**
	 * Null until setItems or a row tap parses the old price into it.
	 */
	Float exchangeLimit;
	private View rootView;
	ExchangeFormat selectedItem;
	com.lf.mm.view.tools.LoadingDialog loadingDialog;
	private ErrorToast toaster;
	List<View> itemViews;
	/**
	 * False until updateSubmitState finds the balance big enough.
	 */
	private boolean submitEnabled = false;
	private Button submitButton;

	public PhoneExchangeView(Context context) {
		super(context);

		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout(getContext(), "m_view_exchange_phone"), null);
		addView(rootView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		loadingDialog = new LoadingDialog(context, "数据加载中...", false, false);
		toaster = new ErrorToast();
		itemViews = new ArrayList<View>();
		phoneEdit = (PhoneCheckEditText) rootView
				.findViewById(R.id(getContext(), "login_edittext_phone"));
		phoneEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		submitButton = (Button) rootView.findViewById(R.id(getContext(),
				"btn_submit"));

		submitButton.setOnClickListener(this);

	}

	/**
	 * Example: balance text "3" at a rate of 2 covers 6.0, so a limit of 10.0 disables submit and
	 * shows "余额不足  ￥6.00", while a limit of 5.0 enables it.
	 */
	final void updateSubmitState() {
		MoneyManager moneyManager = MoneyManager.getInstance(getContext());
		String coin = moneyManager.getAmounts().getMoneyText();

		if (exchangeLimit > (Float.valueOf(coin) * CoinRate.getRate())) {
			submitButton.setBackgroundResource(R.drawable(getContext(),
					"ssmm_image_btn_unclick"));
			java.text.DecimalFormat df = new java.text.DecimalFormat("0.00");
			double coinValue = Double.parseDouble(coin);
			submitButton.setText("余额不足  ￥" + df.format(coinValue * CoinRate.getRate()));
			submitEnabled = false;
		} else {
			submitButton.setBackgroundResource(R.drawable(getContext(),
					"ssmm_button_1_bg"));
			submitButton.setText("提交订单");
			submitEnabled = true;
		}
	}

	/**
	 * items must not be empty, because itemViews.get(0) below would throw. Each call adds rows
	 * without clearing the earlier ones.
	 */
	public final void setItems(ArrayList items) {
		for (ExchangeFormat item : (ArrayList<ExchangeFormat>) items) {

			View view = LayoutInflater.from(getContext()).inflate(
					R.layout(getContext(), "m_view_exchange_item"), null);

			TextView nameView = (TextView) view.findViewById(R.id(getContext(),
					"tv_value_1"));
			TextView priceView = (TextView) view.findViewById(R.id(getContext(),
					"tv_value_2"));

			nameView.setText(item.getOldPrice());
			priceView.setText("￥" + item.getPrice());

			((LinearLayout) rootView.findViewById(R.id(getContext(),
					"layout_exchange_content"))).addView(view);

			// PhoneItemClickListener reads this tag to learn which format was tapped.
			view.setTag(item);
			itemViews.add(view);
		}

		// Listeners are attached only after every row exists, since each one restyles all of
		// itemViews.
		for (View view : itemViews) {
			view.setOnClickListener(new PhoneItemClickListener(this, view));
		}

		TextView value1Text = (TextView) itemViews.get(0).findViewById(
				R.id(getContext(), "tv_value_1"));
		TextView valueText = (TextView) itemViews.get(0).findViewById(
				R.id(getContext(), "tv_value"));
		value1Text.setTextAppearance(getContext(), R.style(getContext(),
				"style_ssmm_text_17_17"));
		valueText.setTextAppearance(getContext(), R.style(getContext(),
				"style_ssmm_text_17_12"));
		itemViews.get(0)
				.findViewById(R.id(getContext(), "layout_bg"))
				.setBackgroundDrawable(
						getContext().getResources().getDrawable(
								R.drawable(getContext(),
										"m_image_exchange_value_bg_red")));

		selectedItem = (ExchangeFormat) itemViews.get(0).getTag();
		exchangeLimit = Float.valueOf((selectedItem.getOldPrice()));
		updateSubmitState();
	}

	@Override
	public final void onClick(View view) {

		// Only the submit button is handled here.
		if (view == findViewById(R.id(getContext(), "btn_submit"))) {

			UserAccount user = null;
			String uid = null;

			user = UserManager.getInstance(getContext()).getUser();
			if (user != null) {
				uid = UserManager.getInstance(getContext()).getUser().getPhone();
			}

			if (user == null || uid == null || uid.equals("")) {
				Toast.makeText(getContext(), "绑定手机后才可兑换",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// When the balance is too low this returns without a message, since the button already
			// shows the balance.
			if (!submitEnabled) {
				return;
			}

			if (phoneEdit.getText() == null
					|| phoneEdit.getText().toString().equals("")) {
				toaster.showToast(
						getContext(),
						getContext().getResources()
								.getString(
										R.string(getContext(),
												"login_username_empty")), Toast.LENGTH_SHORT);
				return;
			}

			// When validate returns false this returns with no toast from this class.
			if (!phoneEdit.validate())
				return;

			if (!NetWorkManager.getInstance(getContext()).isConnect()) {
				toaster.showToast(
						getContext(),
						getContext().getString(
								R.string(getContext(), "web_disconnect")), Toast.LENGTH_SHORT);
				return;
			}

			// No name check here, unlike ExchangeView; the dialog needs only the amount and the
			// phone number.
			OrderConfirmDialog dialog = new PhoneExchangeConfirmDialog(this,
					getContext());

			OrderInfo info = new OrderInfo();
			info.setOneName("兑换金额：");
			// exchangeLimit is a Float, so an old price of "10" is shown as "10.0".
			info.setOneValue("" + exchangeLimit);
			info.setTwoName("话费：");
			info.setTwoValue(phoneEdit.getText().toString());
			dialog.setOrder(info);
			dialog.show();
			return;
		}

	}
}
