/*
 * Fragment that shows phone top-up formats in a grid, with a phone-number field and a confirm
 * button, and a fail view for when the data request fails. The host activity, cast to
 * DataRequester on attach, feeds it through loadData or showFailure. loadData sorts the formats
 * with ChargeAmountComparator and hands them to a ChargeAdapter. updateSureButton keeps
 * selectedItem and canExchange in step with the adapter's selection and the current balance. The
 * listener classes built in the field initialisers receive this fragment and work on its
 * package-private fields.
 */
package com.lf.mm.activity.content.View.alipay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.lf.mm.activity.login.editText.ExchangePhoneCheckEditText;
import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.exchange.model.ExchangeFormat;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RefreshListener;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.R;
import lf.view.tools.ErrorToast;

import java.util.Collections;
import java.util.List;

public final class ExchangeTelchargeFragment extends Fragment
{
    /**
     * Cleared when the view is created and set in onDestroyView, so it marks whether the views
     * below still belong to a live view.
     */
    boolean destroyed;
    String exchangeId;
    /**
     * Assigned in onAttach before any listener can use it.
     */
    DataRequester host;
    LoadingDialog progressDialog;
    private GridView goodsGrid;
    ExchangePhoneCheckEditText phoneEdit;
    Button sureButton;
    RequestFailView failView;
    ChargeAdapter adapter;
    ErrorToast toaster;
    /**
     * Outcome of the last balance check; it stays false until loadData runs updateSureButton.
     */
    boolean canExchange = false;

    private AdapterView.OnItemClickListener itemClickListener = new TelchargeItemClickListener(this);
    private View.OnClickListener clickListener = new ConvertConfirmClickListener(this);
    private RefreshListener refreshListener = new TelchargeRefreshListener(this);

    /**
     * Format at the adapter's selected index, reassigned by each updateSureButton call.
     */
    ExchangeFormat selectedItem;

    /**
     * Has no effect until loadData has created the adapter.
     */
    void updateSureButton()
    {
        if (adapter != null)
        {
            int selectedIndex = adapter.getSelectedIndex();
            String balance = MoneyManager.getInstance(getActivity()).getAmounts().getMoneyText();

            selectedItem = (ExchangeFormat)adapter.getItem(selectedIndex);
            
            // The price-versus-balance test uses Float.valueOf on both strings, so equality
            // passes; price "10" with balance "9.99" takes this branch and blocks the exchange.
            if (Float.valueOf(selectedItem.getPrice()) > Float.valueOf(balance))
            {
                sureButton.setText(getResources().getString(
                        R.string(getActivity(), "ssmm_exchange_notsufficientfunds")));
                sureButton.setBackgroundColor(getResources().getColor(
                        R.color(getActivity(), "ssmm_color_text_21")));
                canExchange = false;
            }
            else
            {
                sureButton.setText(getResources().getString(R.string(getActivity(), "ssmm_exchange_sure")));
                sureButton.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable(getActivity(), "ssmm_welcome_btn_bg")));
                canExchange = true;
            }
        }
    }

    /**
     * Removes the grid, phone field and button from layout and reveals the fail view.
     */
    public final void showFailure()
    {
        goodsGrid.setVisibility(View.GONE);
        phoneEdit.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    /**
     * Requires the views from onCreateView; the format list is sorted in place before the adapter
     * sees it, so grid positions match the sorted order.
     */
    public final void loadData(String exchangeId, ExchangeDetail exchangeDetail)
    {
        this.exchangeId = exchangeId;
        List formats = exchangeDetail.getFormats();
        Collections.sort(formats, new ChargeAmountComparator(this));
        adapter = new ChargeAdapter(getActivity(), formats);
        goodsGrid.setAdapter(adapter);
        // Evaluated before the controls are made visible, so the button never shows a stale label.
        updateSureButton();
        goodsGrid.setVisibility(View.VISIBLE);
        phoneEdit.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.VISIBLE);
    }

    /**
     * Public hook to recheck the button state against the current balance.
     */
    public final void refresh()
    {
        updateSureButton();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onAttach(Activity activity)
    {
        // Throws ClassCastException unless the activity implements DataRequester.
        host = (DataRequester)activity;
        super.onAttach(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        destroyed = false;
        progressDialog = new LoadingDialog(getActivity(), getActivity().getString(
                R.string(getActivity(), "exchange_mian_wait_message")), true, false);
        // A null parent means the root's XML layout params are not applied against the container.
        View view = inflater.inflate(R.layout(getActivity(), "ssmm_layout_exchange_telcharge"), null);
        goodsGrid = (GridView)view.findViewById(R.id(getActivity(), "exchange_telcharge_grid"));
        // Clears the default grid highlight; TelchargeItemClickListener marks the choice through
        // the adapter instead.
        goodsGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        goodsGrid.setOnItemClickListener(itemClickListener);
        phoneEdit = (ExchangePhoneCheckEditText)view.findViewById(R.id(getActivity(), "exchange_telcharge_phone"));
        phoneEdit.setHint(R.string(getActivity(), "ssmm_exchange_typephonenumber"));
        phoneEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        phoneEdit.setTextSize(16.0F);
        sureButton = (Button)view.findViewById(R.id(getActivity(), "lexchange_telcharge_sure"));
        sureButton.setOnClickListener(clickListener);
        failView = (RequestFailView)view.findViewById(R.id(getActivity(), "exchange_telcharge_fail"));
        // Hidden at start; only showFailure makes it visible.
        failView.setVisibility(View.GONE);
        failView.setRefreshListener(refreshListener);
        toaster = new ErrorToast();
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        destroyed = true;
        super.onDestroyView();
    }
}
