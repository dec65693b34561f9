/*
 * A form for exchanging the user's balance to an Alipay account. setItems lists the given
 * ExchangeFormat rows and preselects the first one. The selected row's old price is stored in
 * exchangeLimit, and updateSubmitState compares it with the balance times CoinRate to enable or
 * disable submit. A tap on submit runs a chain of checks and, if all of them pass, opens
 * ExchangeConfirmDialog. That dialog, ExchangeItemClickListener and ExchangeResultCallback read or
 * write the package-private fields here, and setItems must run before a submit tap because it sets
 * selectedItem and exchangeLimit.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.exchange.AlipayOrderDialog;
import com.lf.mm.activity.content.exchange.AlipayOrderInfo;
import com.lf.mm.activity.login.editText.PayIdCheckEditText;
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

public final class ExchangeView extends LinearLayout implements View.OnClickListener {
	PayIdCheckEditText payIdEdit;
	/**
	 * A boxed Float that stays null until setItems or a row click sets it, so updateSubmitState
	 * must not run before either of them.
	 */
	Float exchangeLimit;
	EditText alipayNameEdit;
	private View rootView;
	ExchangeFormat selectedItem;
	com.lf.mm.view.tools.LoadingDialog loadingDialog;
	private ErrorToast toaster;
	List<View> itemViews;
	/**
	 * Starts false, so submit is refused until updateSubmitState has passed the balance check.
	 */
	private boolean submitEnabled = false;
	private Button submitButton;

	public ExchangeView(Context context) {
		super(context);

		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout(getContext(), "m_view_exchange_pay"), null);
		addView(rootView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// A single loading dialog that the confirm dialog shows and the result callback hides.
		loadingDialog = new LoadingDialog(context, "数据加载中...", false, false);
		toaster = new ErrorToast();

		itemViews = new ArrayList<View>();

		payIdEdit = (PayIdCheckEditText) rootView.findViewById(R.id(getContext(),
				"login_edittext_pay"));
		alipayNameEdit = (EditText) rootView.findViewById(R.id(getContext(),
				"exchange_alipay_name"));
		payIdEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		alipayNameEdit.setTextColor(getContext().getResources().getColor(
				R.color(getContext(), "ssmm_color_text_1")));
		alipayNameEdit.setEllipsize(TextUtils.TruncateAt.END);
		submitButton = (Button) rootView.findViewById(R.id(getContext(), "btn_submit"));

		submitButton.setOnClickListener(this);

	}

	/**
	 * The button is disabled when exchangeLimit is greater than the balance times the rate.
	 * Example: balance text "5" and a rate of 2 give 10.0. A limit of 20.0 shows the unclick image
	 * with "余额不足  ￥10.00" and sets submitEnabled false, and a limit of 10.0 is not greater, so
	 * submit is enabled.
	 */
	final void updateSubmitState() {
		MoneyManager moneyManager = MoneyManager.getInstance(getContext());
		String coin = moneyManager.getAmounts().getMoneyText();

		// Float.valueOf throws NumberFormatException if the balance text is not numeric.
		if (exchangeLimit > (Float.valueOf(coin) * CoinRate.getRate())) {
			submitButton.setBackgroundResource(R.drawable(getContext(),
					"ssmm_image_btn_unclick"));
			// The pattern "0.00" always shows two decimals, so 10 is shown as 10.00.
			java.text.DecimalFormat df = new java.text.DecimalFormat("0.00");
			double coinValue = Double.parseDouble(coin);
			submitButton.setText("余额不足  ￥"
					+ df.format(coinValue * CoinRate.getRate()));
			submitEnabled = false;
		} else {
			submitButton
					.setBackgroundResource(R
							.drawable(getContext(), "ssmm_button_1_bg"));
			submitButton.setText("提交订单");
			submitEnabled = true;
		}
	}

	/**
	 * items must hold at least one ExchangeFormat, or itemViews.get(0) throws. Each call adds rows
	 * to the content layout and to itemViews without removing the earlier ones.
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

			// The tag is how ExchangeItemClickListener gets back the format of a tapped row.
			view.setTag(item);
			itemViews.add(view);
		}

		// Listeners are attached only after every row exists, because each listener resets all the
		// rows in itemViews.
		for (View view : itemViews) {
			view.setOnClickListener(new ExchangeItemClickListener(this, view));
		}

		// The first row gets the same selected look that ExchangeItemClickListener gives to a
		// tapped row.
		TextView value1Text = (TextView) itemViews.get(0).findViewById(
				R.id(getContext(), "tv_value_1"));
		TextView valueText = (TextView) itemViews.get(0).findViewById(
				R.id(getContext(), "tv_value"));
		value1Text.setTextAppearance(getContext(), R.style(getContext(),
				"style_ssmm_text_17_17"));
		valueText.setTextAppearance(getContext(),
				R.style(getContext(), "style_ssmm_text_17_12"));
		itemViews.get(0).findViewById(R.id(getContext(), "layout_bg"))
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

		// Only the submit button is handled, and any other view routed here does nothing.
		if (view == findViewById(R.id(getContext(), "btn_submit"))) {

			UserAccount user = null;
			String uid = null;

			user = UserManager.getInstance(getContext()).getUser();
			if (user != null) {
				uid = UserManager.getInstance(getContext()).getUser().getPhone();
			}

			// The checks run in order (phone bound, enough balance, pay id present, pay id valid,
			// network, name present), and the first one that fails returns without opening the
			// dialog.
			if (user == null || uid == null || uid.equals("")) {
				Toast.makeText(getContext(), "绑定手机后才可兑换",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// When the balance is too low this returns without a message, since the button text
			// already shows the balance.
			if (!submitEnabled) {
				return;
			}
			
			if(payIdEdit.getText() == null || payIdEdit.getText().toString().equals(""))
			{
				toaster.showToast(getContext(),
						getContext().getResources().getString(
								R.string(getContext(),
										"login_username_empty")), Toast.LENGTH_SHORT);
				return;
			}

			// No toast is shown here when isValid returns false.
			if (!payIdEdit.isValid()) {
				return;
			}

			if (!NetWorkManager.getInstance(getContext()).isConnect()) {
				toaster.showToast(getContext(),
				getContext().getString(R.string(getContext(), "web_disconnect")), Toast.LENGTH_SHORT);
				return;
			}
			
if(alipayNameEdit.getText() == null || alipayNameEdit.getText().toString().equals(""))
{
	toaster.showToast(getContext(), "身份信息不能为空", Toast.LENGTH_SHORT);
	return;
}
			
			// The dialog shows the raw old price text, the pay id and the name, and only the third
			// row is given no label here.
			AlipayOrderDialog dialog = new ExchangeConfirmDialog(this, getContext());

			AlipayOrderInfo info = new AlipayOrderInfo();
			info.setOneName("兑换金额：");
			info.setOneValue(selectedItem.getOldPrice() + "");
			info.setTwoName("支 付 宝：");
			info.setTwoValue(payIdEdit.getText().toString());
			info.setThreeValue(alipayNameEdit.getText().toString());
			dialog.setInfo(info);
			dialog.show();
			return;
		}

	}
}
