/*
 * Shows an UnlockPanel on creation, built from the list that MoneyUtil.getAdvUnits returns for
 * "1077" through the application context.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.app.Activity;
import android.os.Bundle;

import com.lf.mm.control.money.MoneyUtil;

import java.util.List;

public class UnlockActivity extends Activity {
	private UnlockPanel unlockPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List AdvUnit1077 = MoneyUtil.getAdvUnits(this.getApplicationContext(),
				"1077");
		unlockPanel = new UnlockPanel(this, AdvUnit1077);
		unlockPanel.show();
	}

}
