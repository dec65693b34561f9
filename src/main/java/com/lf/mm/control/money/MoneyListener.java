/*
 * Observer called synchronously with the new amounts after each successful save.
 */
package com.lf.mm.control.money;

import com.lf.mm.control.money.wallet.MoneyAmounts;

/**
 * Told when the amounts of MoneyManager change.
 */
public interface MoneyListener {
	void onMoneyChanged(MoneyAmounts amounts);
}
