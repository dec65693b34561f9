/*
 * Fragment where the user picks an Alipay withdrawal amount from a grid and enters an account and
 * a name. The host activity must implement DataRequester. After loading, the host calls
 * showAccounts, which sorts the formats, installs the adapter and reveals the inputs, or
 * showFailView, whose retry asks the host for tab "6" again. Each selection re-checks whether the
 * balance covers the chosen price, and SubmitClickListener obeys that result. Helper classes in
 * the package read and write its package-visible fields directly. The destroyed flag lets
 * asynchronous callbacks skip UI work after the view is torn down.
 */
package com.lf.mm.activity.content.View.alipay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.lf.mm.activity.login.editText.ExchangePayIdCheckEditText;
import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.exchange.model.ExchangeFormat;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.R;
import lf.view.tools.ErrorToast;

import java.util.Collections;
import java.util.List;

public final class ExchangeAlipayFragment extends Fragment
{
  /**
   * Set by refreshSubmitState; SubmitClickListener ignores clicks while it is false.
   */
  boolean canSubmit = false;
  ChargeAdapter adapter;
  ExchangePayIdCheckEditText accountInput;
  /**
   * True from onDestroyView until the next onCreateView; both submit callbacks check it before
   * touching the UI.
   */
  boolean destroyed;
  RequestFailView failView;
  private GridView gridView;
  private View.OnClickListener submitClickListener = new SubmitClickListener(this);
  Button submitButton;
  /**
   * The attached activity, cast in onAttach; RetryListener calls it to reload data.
   */
  DataRequester listener;
  LoadingDialog loadingDialog;
  EditText nameInput;
  /**
   * Id given to showAccounts and sent with every submission.
   */
  String exchangeId;
  private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
  /**
   * Format at the adapter's selected index, refreshed by refreshSubmitState; null until that
   * method first runs with an adapter.
   */
  ExchangeFormat selectedItem;
  private com.lf.mm.view.tools.RefreshListener retryListener = new RetryListener(this);
  ErrorToast toaster;

  /**
   * Does nothing before showAccounts has created the adapter.
   */
  final void refreshSubmitState()
  {
    if (adapter == null)
      return;
    int selectedIndex = adapter.getSelectedIndex();
    // The balance text and the price are both parsed as floats, so a non-numeric value in either
    // throws NumberFormatException.
    String balance = MoneyManager.getInstance(getActivity()).getAmounts().getMoneyText();
    this.selectedItem = ((ExchangeFormat)adapter.getItem(selectedIndex));
    // For example, a price of "10" against a balance of "8.5" gives 10 > 8.5, so the button shows
    // insufficient funds and submitting is blocked; with a balance of "10" the values are equal
    // and submitting is allowed.
    if (Float.parseFloat(this.selectedItem.getPrice()) > Float.parseFloat(balance))
    {
      this.submitButton.setText(getResources().getString(R.string(getActivity(), "ssmm_exchange_notsufficientfunds")));
      this.submitButton.setBackgroundColor(getResources().getColor(R.color(getActivity(), "ssmm_color_text_21")));
      this.canSubmit = false;
      return;
    }
    this.submitButton.setText(getResources().getString(R.string(getActivity(), "ssmm_exchange_sure")));
    this.submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable(getActivity(), "ssmm_welcome_btn_bg")));
    this.canSubmit = true;
  }

  /**
   * Only re-runs the balance check against the current selection; the formats are not requested
   * again.
   */
  public final void reload()
  {
    refreshSubmitState();
  }

  /**
   * Must run after onCreateView, because it uses the views found there; the new adapter starts at
   * index 0, so the lowest-priced format is preselected.
   */
  public final void showAccounts(String id, ExchangeDetail detail)
  {
    exchangeId = id;
    List formats = detail.getFormats();
    // Sorts the list from the detail in place, lowest old price first, before it becomes the
    // adapter's data.
    Collections.sort(formats, new AlipayAmountComparator(this));
    adapter = new ChargeAdapter(getActivity(), formats);
    gridView.setAdapter(adapter);
    refreshSubmitState();
    gridView.setVisibility(View.VISIBLE);
    accountInput.setVisibility(View.VISIBLE);
    submitButton.setVisibility(View.VISIBLE);
    nameInput.setVisibility(View.VISIBLE);
  }

  /**
   * Leaves only the retry view visible; RetryListener hides it again before asking for data.
   */
  public final void showFailView()
  {
    gridView.setVisibility(View.GONE);
    accountInput.setVisibility(View.GONE);
    submitButton.setVisibility(View.GONE);
    nameInput.setVisibility(View.GONE);
    failView.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public final void onAttach(Activity activity)
  {
    // Throws ClassCastException if the activity does not implement DataRequester.
    listener = ((DataRequester)activity);
    super.onAttach(activity);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Cleared here so that a recreated view works again after onDestroyView has set the flag.
    destroyed = false;
    loadingDialog = new LoadingDialog(getActivity(), getActivity().getString(R.string(getActivity(), "exchange_mian_wait_message")), true, false);
    View view = inflater.inflate(R.layout(getActivity(), "ssmm_layout_exchange_alipay"), null);
    gridView = ((GridView)view.findViewById(R.id(getActivity(), "exchange_alipay_grid")));
    // A transparent selector leaves the adapter's backgrounds as the only mark of the selection.
    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    gridView.setOnItemClickListener(this.itemClickListener);
    accountInput = ((ExchangePayIdCheckEditText)view.findViewById(R.id(getActivity(), "exchange_alipay_phone")));
    nameInput = ((EditText)view.findViewById(R.id(getActivity(), "exchange_alipay_name")));
    accountInput.setHint(R.string(getActivity(), "ssmm_exchange_typealipayaccount"));
    accountInput.setTextSize(16.0F);
    accountInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    nameInput.setHint(R.string(getActivity(), "ssmm_exchange_alipayname"));
    nameInput.setTextSize(16.0F);
    nameInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    nameInput.setTextColor(getActivity().getResources().getColor(R.color(getActivity(), "color_text_5")));
    nameInput.setHintTextColor(getActivity().getResources().getColor(R.color(getActivity(), "color_text_3")));
    nameInput.setEllipsize(TextUtils.TruncateAt.END);
    submitButton = ((Button)view.findViewById(R.id(getActivity(), "lexchange_alipay_sure")));
    submitButton.setOnClickListener(this.submitClickListener);
    failView = ((RequestFailView)view.findViewById(R.id(getActivity(), "exchange_telcharge_fail")));
    // Stays hidden until showFailView is called.
    failView.setVisibility(View.GONE);
    failView.setRefreshListener(this.retryListener);
    toaster = new ErrorToast();
    return view;
  }

  @Override
  public final void onDestroyView()
  {
    // Set before the superclass call, so submit callbacks that arrive later skip their UI work.
    destroyed = true;
    super.onDestroyView();
  }
}
