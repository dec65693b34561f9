/*
 * Sorts the formats of a loaded exchange detail into the activity's pay or phone record lists
 * according to the detail's type.
 */
package com.zentetec.content.activity;

import java.util.List;

import android.view.View;

import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.exchange.model.ExchangeFormat;
import com.lf.mm.control.friendincome.IncomeCallback;

/**
 * On failure no records are added and no message is sent; the loader gives way to the fail view.
 */
final class ExchangeTaskCallback implements IncomeCallback {
	private ExchangeActivity activity;
	
	ExchangeTaskCallback(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String errorMsg) {
		activity.loadingDialog.dismiss();
		activity.failView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(Object result) {
		ExchangeDetail detail = (ExchangeDetail) result;
		for (ExchangeFormat format : (List<ExchangeFormat>) detail.getFormats()) {
			String type = detail.getType();
			// The type comes from the detail, not the format, so every format of one result goes
			// to the same list: type "6" to payRecords, "5" to phoneRecords, any other type to
			// neither.
			if (type.equals("6")) {
				activity.payRecords.add(format);
			} else if (type.equals("5")) {
				activity.phoneRecords.add(format);
			}
		}
		// The lists are not cleared here, so they fill across calls; message 1 goes out only once
		// both hold records, and a type 6 result alone sends nothing.
		if (activity.payRecords.size() > 0 && activity.phoneRecords.size() > 0) {
			activity.handler.sendEmptyMessage(1);
		}
	}

}
