/*
 * Handles the result of the tab list request for an ExchangeView2. Failure closes the loading
 * dialog and shows the fail view. Success shows the content, stores the list as the owner's tab
 * list, maps each known tab type to its button, passes that map to initTabButtons and then marks
 * the data loaded.
 */
package com.zentetec.content.view;

import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.mm.control.friendincome.IncomeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class TabDataCallback implements IncomeCallback {

    @Override
    public final void onFailure(int code, String message) {
        this.owner.loadingDialog.dismiss();
        this.owner.showFailView();
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        this.owner.showContentLayout();
        owner.tabList = (ArrayList) list;
        // A new map is made on each success, so types missing from this response keep no earlier
        // button; repeated types put the same button again and unknown types are skipped.
        owner.tabButtons = new HashMap();
        for (ExchangeItem item : (List<ExchangeItem>) list) {
            String type = item.getType();
            if (ExchangeView2.TEL_CHARGE.equals(type)) {
                this.owner.tabButtons.put(ExchangeView2.TEL_CHARGE, this.owner.telChargeButton);
            } else if (ExchangeView2.ALI_PAY.equals(type)) {
                this.owner.tabButtons.put(ExchangeView2.ALI_PAY, this.owner.alipayButton);
            } else if (ExchangeView2.STORE_PAY.equals(type)) {
                this.owner.tabButtons.put(ExchangeView2.STORE_PAY, this.owner.storeButton);
            } else if (ExchangeView2.QQ_PAY.equals(type)) {
                this.owner.tabButtons.put(ExchangeView2.QQ_PAY, this.owner.qqButton);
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
