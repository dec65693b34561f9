/*
 * Shows the failure view of the tab fragment that matches the tag, reached through the owner's own
 * owner. Only the TEL_CHARGE, ALI_PAY and QQ_PAY tags are handled, and any other tag does nothing.
 */
package com.zentetec.content.view;

final class ErrorDispatchRunnable implements Runnable {

    @Override
    public final void run() {
        if (ExchangeView2.TEL_CHARGE.equals(this.tag)) {
            this.owner.owner.telChargeFragment.showFailure();
        } else if (ExchangeView2.ALI_PAY.equals(this.tag)) {
            this.owner.owner.alipayFragment.showFailView();
        } else if (ExchangeView2.QQ_PAY.equals(this.tag)) {
            this.owner.owner.qqFragment.showFailure();
        }
    }

    private final String tag;
    private TabDetailCallback owner;

    ErrorDispatchRunnable(TabDetailCallback owner, String tag) {
        super();
        this.owner = owner;
        this.tag = tag;
    }
}
