/*
 * Closes the bind phone activity on any click of the view it is attached to.
 */
package com.zentetec.content.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private BindPhoneActivity activity;
	
	CloseClickListener(BindPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	activity.finish();
	}

}
