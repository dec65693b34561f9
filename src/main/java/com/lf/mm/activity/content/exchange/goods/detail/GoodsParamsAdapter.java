/*
 * Turns each parameter string of a gift into one TextView row of the params grid built by
 * ScrollableView.
 */
package com.lf.mm.activity.content.exchange.goods.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.tool.R;

import java.util.List;

/**
 * 礼品参数适配器
 */
public final class GoodsParamsAdapter extends ArrayAdapter<String>
{
    
    public GoodsParamsAdapter(Context context, int textViewResourceId, List<String> paramsList)
    {
        // A resource id of 0 is passed because getView inflates its own row, so ArrayAdapter's
        // default view creation is never used.
        super(context, 0, paramsList);
    }
    
    @Override
    @SuppressWarnings("deprecation")
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        TextView outView = null;
        if (convertView == null)
        {
            outView =
                (TextView)LayoutInflater.from(getContext()).inflate(
                    R.layout(getContext(), "layout_goods_detail_item_params"), null);
            // Rows are inflated without a parent, so layout params are set here to fill the cell
            // width and wrap the text height.
            AbsListView.LayoutParams outParams =
                new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            outView.setLayoutParams(outParams);
        }
        else
        {
            // Recycled rows are reused as they are; only the text is replaced.
            outView = (TextView)convertView;
        }
        
        outView.setText(getItem(position));
        
        return outView;
    }
}
