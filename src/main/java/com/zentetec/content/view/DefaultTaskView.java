/*
 * Task card that adds to TaskItemView only a refresh of the earning text. The text is "+" followed
 * by earn times CoinRate.getRate() to two decimals, so a product of 1.5 shows "+1.50".
 */
package com.zentetec.content.view;

import android.content.Context;
import android.widget.TextView;

import com.lf.mm.control.task.model.TaskInfo;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;

import java.text.DecimalFormat;

/**
 * The task card of the task screen for tasks other than types 3, 4 and 5.
 */
public class DefaultTaskView extends TaskItemView {

	public DefaultTaskView(Context context, TaskInfo task) {
		super(context, task);
	}

	/** Shows the card's earning again, e.g. after a pending task was checked. */
	public void showIncome() {
		((TextView) rootView.findViewById(R.id(context, "ssmm_task_text_earn")))
				.setText("+" + new DecimalFormat("0.00").format(item.getEarn() * CoinRate.getRate()));
	}
}
