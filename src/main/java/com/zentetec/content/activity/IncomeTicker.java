/*
 * One step of TaskActivity's animated income counter. Steps are posted 50 ms apart through
 * scheduleIncomeTick, and each one either reschedules itself or hands over to a final step that
 * shows the whole balance.
 */
package com.zentetec.content.activity;

import com.fentalix.tool.CoinRate;

final class IncomeTicker implements Runnable {

    private TaskActivity activity;
    private final boolean showTotal;

    IncomeTicker(TaskActivity activity, boolean showTotal) {
        this.activity = activity;
        this.showTotal = showTotal;
    }

    @Override
    public final void run() {
        if (this.showTotal) {
            this.activity.incomeText.setText(("¥ " + this.activity.moneyFormat.format
                    (activity.balance * CoinRate.getRate()))
                    );
        } else {
            activity.accumulated += 0.01;

            if (activity.accumulated <= activity.total) {
                // Shows the old amount plus what has been counted so far. With balance 10.00 and
                // total 0.02, the ticks show 9.99 and then 10.00, and the third tick (accumulated
                // 0.03) switches to the final step. Every value is scaled by CoinRate's rate.
                double b = activity.balance - activity.total + activity.accumulated;
                activity.incomeText.setText(("¥ " + activity.moneyFormat.format(b * CoinRate.getRate())));
                activity.scheduleIncomeTick(false);
            } else {
                activity.scheduleIncomeTick(true);
            }

        }
    }
}
