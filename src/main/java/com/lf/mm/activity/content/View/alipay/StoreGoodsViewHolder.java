/*
 * Holds a store row's views so StoreGoodsAdapter looks them up once per inflated row.
 */
package com.lf.mm.activity.content.View.alipay;

import android.widget.TextView;

import com.lf.view.tools.imagecache.MyImageView;

final class StoreGoodsViewHolder
{
    MyImageView image;
    TextView name;
    TextView originalPrice;
    TextView price;

    StoreGoodsViewHolder(StoreGoodsAdapter adapter)
    {
    }
}
