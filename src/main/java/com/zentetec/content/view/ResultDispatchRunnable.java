package com.zentetec.content.view;

import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.exchange.model.ExchangeItem;

/**
 * Shows the fetched detail in the fragment for the tag's tab, passing the item's id.
 */
final class ResultDispatchRunnable implements Runnable {

    @Override
    public final void run() {
        // Tags other than 5, 6 and 7, such as the store tab's 3, show nothing.
        if ("5".equals(this.tag)) {
            this.owner.owner.telChargeFragment.loadData(task.getItemId(), this.result);
        } else if ("6".equals(this.tag)) {
            this.owner.owner.alipayFragment.showAccounts(task.getItemId(), this.result);
        } else if ("7".equals(this.tag)) {
            this.owner.owner.qqFragment.loadData(task.getItemId(), this.result);
        }
    }

    private final String tag;
    private final ExchangeItem task;
    private TaskCallback owner;
    private final ExchangeDetail result;

    ResultDispatchRunnable(TaskCallback runnable, String s, ExchangeItem mtaskinfo, ExchangeDetail mcreditdetail) {
        super();
        owner = runnable;
        tag = s;
        task = mtaskinfo;
        result = mcreditdetail;
    }
}
