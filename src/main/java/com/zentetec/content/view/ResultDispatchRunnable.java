/*
 * Hands a loaded ExchangeDetail, together with the item's id, to the tab fragment that matches the
 * tag, reached through the owner's own owner. Only TEL_CHARGE, ALI_PAY and QQ_PAY are dispatched:
 * ALI_PAY goes through showAccounts and the other two through loadData. Any other tag drops the
 * result.
 */
package com.zentetec.content.view;

import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.exchange.model.ExchangeItem;

final class ResultDispatchRunnable implements Runnable {

    @Override
    public final void run() {
        if (ExchangeView2.TEL_CHARGE.equals(this.tag)) {
            this.owner.owner.telChargeFragment.loadData(item.getItemId(), this.result);
        } else if (ExchangeView2.ALI_PAY.equals(this.tag)) {
            this.owner.owner.alipayFragment.showAccounts(item.getItemId(), this.result);
        } else if (ExchangeView2.QQ_PAY.equals(this.tag)) {
            this.owner.owner.qqFragment.loadData(item.getItemId(), this.result);
        }
    }

    private final String tag;
    private final ExchangeItem item;
    private TabDetailCallback owner;
    private final ExchangeDetail result;

    ResultDispatchRunnable(TabDetailCallback callback, String tabTag, ExchangeItem tabItem, ExchangeDetail detail) {
        super();
        owner = callback;
        tag = tabTag;
        item = tabItem;
        result = detail;
    }
}
