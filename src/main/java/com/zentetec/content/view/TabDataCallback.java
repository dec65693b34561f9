package com.zentetec.content.view;

import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.friendincome.IncomeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fills the owner's tab list and type-to-button map from a successful tab request.
 */
final class TabDataCallback implements IncomeCallback {

    @Override
    public final void onFailure(int paramInt, String paramString) {
        this.owner.loadingDialog.dismiss();
        this.owner.showFailView();
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        this.owner.showContentLayout();
        // The result must be an ArrayList of ExchangeItem, or the cast throws.
        owner.tabList = (ArrayList) list;
        // Rebuilt on every success. Unlisted types get no button, and a repeated type keeps one
        // entry.
        owner.tabButtons = new HashMap();
        for (ExchangeItem mtabinfo : (List<ExchangeItem>) list) {
            String s = mtabinfo.getType();
            if ("5".equals(s)) {
                this.owner.tabButtons.put("5", this.owner.telChargeButton);
            } else if ("6".equals(s)) {
                this.owner.tabButtons.put("6", this.owner.alipayButton);
            } else if ("3".equals(s)) {
                this.owner.tabButtons.put("3", this.owner.storeButton);
            } else if ("7".equals(s)) {
                this.owner.tabButtons.put("7", this.owner.qqButton);
            }
        }
        owner.initTabButtons(owner.tabButtons);
        owner.markDataLoaded(true);
    }

    private ExchangeView2 owner;

    TabDataCallback(ExchangeView2 owner) {
        super();
        this.owner = owner;
    }
}
