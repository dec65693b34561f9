/*
 * Selects one amount row in PhoneExchangeView. Every row in the owner's itemViews is reset to the
 * gray background and the unselected text styles, and then the tapped row gets the red background
 * and the selected styles. The row's tagged ExchangeFormat becomes selectedItem, its old price is
 * parsed into exchangeLimit, and updateSubmitState then enables or disables submit against the
 * current balance.
 */
package com.zentetec.content.view;

import android.view.View;
import android.widget.TextView;

import com.lf.mm.control.exchange.model.ExchangeFormat;
import com.fentalix.tool.R;

import java.util.Iterator;

final class PhoneItemClickListener implements View.OnClickListener
{
    /**
     * The row this listener belongs to, set once when setItems attaches the listener, so the
     * clicked view argument is not needed.
     */
    private final View itemView;
    private PhoneExchangeView owner;

    PhoneItemClickListener(PhoneExchangeView owner, View itemView)
    {
        this.owner = owner;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view)
    {
        TextView selectedValue1Text;
        TextView selectedValueText;
        
        Iterator iterator = owner.itemViews.iterator();
        // The reset covers the tapped row too, which is restyled after the loop; reversing the
        // order would leave every row gray.
        do {
            if(!iterator.hasNext())
                break;
            View row = (View)iterator.next();
            TextView valueText = (TextView)row.findViewById(R.id(owner.getContext(), "tv_value"));
            TextView value1Text = (TextView)row.findViewById(R.id(owner.getContext(), "tv_value_1"));
            value1Text.setTextAppearance(owner.getContext(), R.style(owner.getContext(),"style_ssmm_text_0_17"));
            valueText.setTextAppearance(owner.getContext(), R.style(owner.getContext(),"style_ssmm_text_0_12"));
            row.findViewById(R.id(owner.getContext(),"layout_bg")).setBackgroundDrawable(owner.getContext().getResources().getDrawable(R.drawable(owner.getContext(), "m_image_exchange_value_bg_gray")));
        } while(true);
        itemView.findViewById(R.id(owner.getContext(),"layout_bg")).setBackgroundDrawable(owner.getContext().getResources().getDrawable(R.drawable(owner.getContext(), "m_image_exchange_value_bg_red")));
        selectedValue1Text = (TextView)itemView.findViewById(R.id(owner.getContext(),"tv_value_1"));
        selectedValueText = (TextView)itemView.findViewById(R.id(owner.getContext(),"tv_value"));
        
        selectedValue1Text.setTextAppearance(owner.getContext(), R.style(owner.getContext(),"style_ssmm_text_17_17"));
        selectedValueText.setTextAppearance(owner.getContext(), R.style(owner.getContext(),"style_ssmm_text_17_12"));
        
        owner.selectedItem = (ExchangeFormat)itemView.getTag();
        // Float.valueOf throws NumberFormatException for old price text that is not numeric, and
        // then the submit state is not updated.
        owner.exchangeLimit = Float.valueOf(owner.selectedItem.getOldPrice());
        // Runs after selectedItem and exchangeLimit are set, because updateSubmitState reads
        // exchangeLimit.
        owner.updateSubmitState();
    }
}
