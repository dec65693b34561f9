package com.lf.mm.activity.content;

import com.lf.mm.view.tools.OnActionListener;

/**
 * Does nothing on action. The activity argument is ignored.
 */
final class EmptyActionListener implements OnActionListener {

	EmptyActionListener(IncomeDetailActivity activi) {
	}

	@Override
	public final void onAction() {
	}
}
