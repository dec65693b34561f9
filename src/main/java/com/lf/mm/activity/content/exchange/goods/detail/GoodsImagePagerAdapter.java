/*
 * Supplies one ViewPager page per image URL for the gallery in GoodsImagesView. Each page is a
 * fresh MyImageView, added to the container and returned as the page key. isViewFromObject
 * therefore compares identity, and destroyItem removes that same view.
 */
package com.lf.mm.activity.content.exchange.goods.detail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lf.mm.util.image.ImageKeyBuilder;
import com.lf.view.tools.imagecache.MyImageView;

import java.util.List;

/**
 * 商品详情页的图片适配器，包括了所有商品图片的管理
 */
public final class GoodsImagePagerAdapter extends PagerAdapter
{
    
    /**
     * 上下文对象
     */
    private Context context;
    
    /**
     * 图片列表
     */
    private List<String> images;
    
    public GoodsImagePagerAdapter(Context context, List<String> images)
    {
        this.context = context;
        this.images = images;
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }
    
    @Override
    public final int getCount()
    {
        // images must be non-null; an empty list yields zero pages.
        return images.size();
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        MyImageView imageView = new MyImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageKeyBuilder keyBuilder = new ImageKeyBuilder(context);
        imageView.setImagePath(images.get(position),
            keyBuilder.buildKey(images.get(position).replace("http://", "")));
        container.addView(imageView);
        return imageView;
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
