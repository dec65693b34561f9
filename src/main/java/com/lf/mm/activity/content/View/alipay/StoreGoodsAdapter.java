/*
 * Adapter for the store list that inflates and binds one row per ExchangeItem, using
 * StoreGoodsViewHolder to reuse view lookups. Each row shows the name, an integral label plus
 * value, a struck-through price text and an icon keyed by the item id.
 */
package com.lf.mm.activity.content.View.alipay;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lf.mm.util.image.ImageKeyBuilder;
import com.lf.mm.control.exchange.model.ExchangeItem;
import com.lf.view.tools.imagecache.MyImageView;
import com.fentalix.tool.R;

import java.util.List;

public final class StoreGoodsAdapter extends ArrayAdapter<Object>
{
    public StoreGoodsAdapter(Context context, List goodsList)
    {
        // Resource id 0 is passed because getView is overridden and inflates its own layout.
        super(context, 0, goodsList);
    }

    @Override
    public final View getView(int itemIndex, View view, ViewGroup parent)
    {
        StoreGoodsViewHolder goodsViewHolder;
        // A new row is inflated only when there is no recycled view; a recycled view carries its
        // holder in the tag.
        if (view == null)
        {
            goodsViewHolder = new StoreGoodsViewHolder(this);
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout(getContext(), "ssmm_layout_exchange_store_item"), null);
            goodsViewHolder.image = (MyImageView)view.
                    findViewById(R.id(getContext(), "exchange_store_item_image"));
            goodsViewHolder.name = (TextView)view.
                    findViewById(R.id(getContext(), "exchange_store_productname"));
            goodsViewHolder.price = (TextView)view.
                    findViewById(R.id(getContext(), "exchange_store_productprice"));
            goodsViewHolder.originalPrice = (TextView)view.
                    findViewById(R.id(getContext(), "exchange_store_product_oriprice_value"));
            view.findViewById(R.id(getContext(), "exchange_store_exchargeperson_count"));
            view.setTag(goodsViewHolder);
        }
        else
        {
            goodsViewHolder = (StoreGoodsViewHolder)view.getTag();
        }

        // Every field is rebound on each call, so a recycled row never keeps the previous item's
        // text or image.
        ExchangeItem goods = (ExchangeItem)getItem(itemIndex);
        goodsViewHolder.name.setText(goods.getName());
        // The label string and the integral value are joined with no separator.
        goodsViewHolder.price.setText(getContext().getString(
                R.string(getContext(), "ssmm_exchange_integral")) + goods.getIntegral());
        String price = goods.getPriceText();
        goodsViewHolder.originalPrice.setText(price);
        ImageKeyBuilder keyCreater = new ImageKeyBuilder(getContext());
        // The cache key is built from the item id rather than the URL.
        goodsViewHolder.image.setImagePath(goods.getIconUrl(), keyCreater.build(goods.getItemId()));
        // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain.
        goodsViewHolder.originalPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return view;
    }
}
