/*
 * Receives the gift-detail load result for GoodsDetailActivity and writes directly into that
 * activity's fields and views. On failure it hides the loading dialog, reveals the retry layer and
 * toasts the message. On success it stores the ExchangeDetail on the activity and fills the title,
 * images, prices and exchange button. It then hands the lower detail view to the ScrollableLayout
 * helper.
 */
package com.lf.mm.activity.content.exchange.goods.detail;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyManager;
import com.lf.view.tools.scrollable.ScrollableLayout;
import com.fentalix.tool.R;

/**
 * 在线礼品详情加载回调
 */
final class GoodsDetailCallback implements IncomeCallback
{
    
    private GoodsDetailActivity activity;
    
    GoodsDetailCallback(GoodsDetailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(int errorCode, String message)
    {
        activity.loadingDialog.hideLoading();
        activity.failView.setVisibility(View.VISIBLE);
        //显示错误消息
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public final void onSuccess(Object result)
    {
        // The result is cast without a check, so the loader must deliver an ExchangeDetail.
        // activity.goods is set first because exchangeAction and the lines below read it.
        ExchangeDetail goods = (ExchangeDetail)result;
        activity.goods = goods;
        activity.loadingDialog.hideLoading();
        // 显示列表
        ScrollableLayout scrollLayout = (ScrollableLayout)activity.findViewById(R.id(activity, "goods_detail_layout_scroll"));
        scrollLayout.setVisibility(View.VISIBLE);
        // 设置标题
        TextView titleView = (TextView)activity.findViewById(R.id(activity, "goods_title_text_head_title"));
        titleView.setText(activity.goods.getTitle());
        // 显示商品图片
        activity.imagesView.setImages(activity.goods.getImages());
        // 设置商品详情部分值
        TextView priceView = (TextView)activity.findViewById(R.id(activity, "goods_detail_text_orginal_value"));
        priceView.setText("¥" + activity.goods.getOriginalValue());
        // The original value is drawn struck through, next to the price actually charged below it.
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        
        TextView needPriceView = (TextView)activity.findViewById(R.id(activity, "goods_detail_text_price"));
        needPriceView.setText("¥" + activity.goods.getPrice());
        // 如果兑换需要的价格在范围内，则显示可用，否则不可用
        activity.exchangeButton = activity.findViewById(R.id(activity, "goods_detail_button_exchange"));
        
        // This uses the same parse as exchangeAction, where a null or empty price means 0, so the
        // button look and the click check agree.
        float money = 0f;
        if (activity.goods.getPrice() != null && !activity.goods.getPrice().equals(""))
        {
            money = Float.valueOf(activity.goods.getPrice());
        }
        
        boolean isEnough = MoneyManager.getInstance(activity).isEnough(money);
        if (isEnough)
        {
            // Only the background changes here. The button stays clickable, and exchangeAction
            // repeats the balance check.
            activity.exchangeButton.setBackgroundResource(R.drawable(activity, "ssmm_button_2_bg"));
        }
        else
        {
            activity.exchangeButton.setBackgroundResource(R.drawable(activity, "goods_button_1_bg"));
        }
        
        ScrollableView scrollableView =
            (ScrollableView)activity.findViewById(R.id(activity, "goods_detail_layout_scrollableview"));
        // bindGoods returns whichever child shows the details: the TextImageView when there is a
        // detail URL, otherwise the ScrollView. The scroll helper then tracks the view that
        // actually scrolls.
        View view = scrollableView.bindGoods(activity.goods);
        scrollLayout.getHelper().setScrollableView(view);
    }
}
