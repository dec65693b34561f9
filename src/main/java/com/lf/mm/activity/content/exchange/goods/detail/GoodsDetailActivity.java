/*
 * Shows one exchangeable gift. onCreate shows a loading dialog, hides the content and failure
 * views, then asks ExchangeManager for the detail of the key in the "good_key" extra.
 * GoodsDetailCallback receives the result; it fills the views and stores the detail in goods. A
 * failure shows failView, whose refresh calls refreshDatas to repeat the load. exchangeAction
 * reads goods, so it depends on a successful load first. It forwards the same key to the order
 * page only when MoneyManager reports enough balance.
 */
package com.lf.mm.activity.content.exchange.goods.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lf.mm.activity.content.exchange.goods.order.GoodsOrderActivity;
import com.lf.mm.control.exchange.ExchangeManager;
import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.RefreshListener;
import com.lf.mm.view.tools.RequestFailView;
import com.lf.view.tools.scrollable.ScrollableLayout;
import com.fentalix.tool.R;

/**
 * 礼品兑换详情页
 */
public class GoodsDetailActivity extends Activity implements RefreshListener
{
    
    /**
     * 兑换的礼品信息
     */
    ExchangeDetail goods;
    
    /**
     * 加载失败提示图层
     */
    RequestFailView failView;
    
    /**
     * 加载对话框
     */
    LoadingDialog loadingDialog;
    
    /**
     * 礼品图片列表
     */
    GoodsImagesView imagesView;
    
    /**
     * 兑换按钮
     */
    View exchangeButton;
    
    /**
     * 加载礼品详情数据
     */
    private void loadGoods()
    {
        // The key is read from the intent on every call, so a refresh reloads the same gift.
        String goodsKey = getIntent().getStringExtra("good_key");
        // The callback holds this activity and writes the loaded detail straight into its fields
        // and views.
        GoodsDetailCallback callback = new GoodsDetailCallback(this);
        ExchangeManager.getInstance(this).loadDetail(goodsKey, callback);
    }
    
    /**
     * 返回
     * 
     * @param v
     */
    public void backAction(View v)
    {
        finish();
    }
    
    /**
     * 兑换操作
     * 
     * @param v
     */
    public void exchangeAction(View v)
    {
        // The price is a string, and null or empty counts as 0. For example, "12.5" checks a
        // balance of 12.5, while "" checks 0. A string Float.valueOf cannot parse throws
        // NumberFormatException.
        float money = 0f;
        if (goods.getPrice() != null && !goods.getPrice().equals(""))
        {
            money = Float.valueOf(goods.getPrice());
        }
        
        boolean isEnough = MoneyManager.getInstance(this).isEnough(money);
        if (isEnough)
        {
            // 跳转到下单页面
            Intent orderIntent = new Intent(this, GoodsOrderActivity.class);
            // The order page receives the same key this page was opened with.
            orderIntent.putExtra("good_key", goods.getKey());
            startActivity(orderIntent);
        }
        else
        {
            // 如果钱不够，则给出提示
            Toast.makeText(this, getString(R.string(this, "goods_money_no_enough")), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "activity_goods_detail"));
        
        // 初始化控件
        loadingDialog =
            new LoadingDialog(this, getString(R.string(this, "exchange_mian_wait_message")), true, false);
        // The dialog is shown before the load starts and hidden by either callback path.
        loadingDialog.showLoading();
        
        ScrollableLayout scrollLayout = (ScrollableLayout)findViewById(R.id(this, "goods_detail_layout_scroll"));
        // The content stays hidden until onSuccess makes it visible, so an empty detail is never
        // shown while loading.
        scrollLayout.setVisibility(View.GONE);
        failView = (RequestFailView)findViewById(R.id(this, "goods_detail_layout_fail"));
        failView.setRefreshListener(this);
        failView.setVisibility(View.GONE);
        imagesView = (GoodsImagesView)findViewById(R.id(this, "goods_detail_layout_images"));
        
        // 加载数据
        loadGoods();
    }
    
    @Override
    public void refreshDatas()
    {
        // This restores onCreate's starting state before reloading: the dialog is up and the
        // failure layer is hidden.
        loadingDialog.showLoading();
        failView.setVisibility(View.GONE);
        loadGoods();
    }
}
