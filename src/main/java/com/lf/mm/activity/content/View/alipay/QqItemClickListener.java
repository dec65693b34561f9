/*
 * Item click handler for the QQ grid that records the tapped position as the adapter's selection,
 * redraws the grid and re-runs the fragment's funds check for the newly selected format.
 */
package com.lf.mm.activity.content.View.alipay;

import android.view.View;
import android.widget.AdapterView;

final class QqItemClickListener implements AdapterView.OnItemClickListener
{
    private ExchangeQqFragment fragment;
    QqItemClickListener(ExchangeQqFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent,View view,int position,long id)
    {
        fragment.adapter.setSelectedIndex(position);
        // Redraws so the adapter can mark the new selection, because the grid's own selector is
        // transparent.
        fragment.adapter.notifyDataSetChanged();
        fragment.updateSureButton();
    }

}
