/*
 * Builds the lower part of the detail page from an ExchangeDetail and tells the caller which child
 * view scrolls. With a detail URL, a message header is inflated into the TextImageView, and the
 * URL is loaded with this view as the callback. Without a URL, the plain ScrollView holds the
 * message content. Either way, the parameter grid and rule text are shown only when present, in
 * whichever view holds the message sections.
 */
package com.lf.mm.activity.content.exchange.goods.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lf.mm.control.exchange.model.ExchangeDetail;
import com.lf.view.tools.textimage.LoadCallback;
import com.lf.view.tools.textimage.TextImageView;
import com.fentalix.tool.R;

import java.util.List;

/**
 * 商品详情下半部分的可滚动视图
 */
public class ScrollableView extends RelativeLayout implements LoadCallback
{
    
    /**
     * 是否已经初始化过，如果没初始化，则重新设置数据
     */
    private boolean initialized = false;
    
    private ScrollView scrollView;
    
    private TextImageView textImage;
    
    public ScrollableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        View rootView =
            LayoutInflater.from(context).inflate(R.layout(context, "layout_goods_detail_scrollable"), null);
        // The root was inflated without a parent, so it is added here with matching width and
        // wrapped height.
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textImage = (TextImageView)rootView.findViewById(R.id(context, "goods_detail_scrollable_textImage"));
        scrollView = (ScrollView)rootView.findViewById(R.id(context, "goods_detail_scrollable_scroll"));
    }
    
    /**
     * 设置详情数据
     * 
     * @param goods
     */
    public final View bindGoods(ExchangeDetail goods)
    {
        boolean hasImage = false;
        String imageUrl = goods.getDetailUrl();
        // The detail URL decides the mode; null and empty both mean there is no URL.
        if (imageUrl != null && !imageUrl.equals(""))
        {
            hasImage = true;
        }
        
        // Building happens only on the first call. Later calls skip it and only return the view
        // chosen by the new goods' URL.
        if (!this.initialized)
        {
            initialized = true;
            View messageView = null;
            
            if (hasImage)
            {
                textImage.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                messageView =
                    LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_goods_detail_message"),
                        null);
                
                // The message layout becomes a header, so the parameters and rule appear above the
                // loaded detail content.
                textImage.addHeaderView(messageView);
                textImage.loadUrl(goods.getDetailUrl(), this);
            }
            else
            {
                textImage.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                // In this mode the ScrollView's own layout already contains the message sections,
                // and its information block is hidden.
                messageView = scrollView;
                scrollView.findViewById(R.id(getContext(), "goods_detail_message_layout_information")).setVisibility(
                    View.GONE);
            }
            
            // 如果有参数，则显示出来
            List<String> param = goods.getParams();
            // Both layouts must define the params and rule ids, because the lookups below run on
            // whichever view messageView holds. A null or empty list hides the params section.
            if (param != null && param.size() != 0)
            {
                messageView.findViewById(R.id(getContext(), "goods_detail_message_layout_params")).setVisibility(
                    View.VISIBLE);
                GoodsParamsAdapter paramsAdapter = new GoodsParamsAdapter(getContext(), 0, param);
                GridView gridView =
                    (GridView)messageView.findViewById(R.id(getContext(), "goods_detail_message_gridview_params"));
                gridView.setAdapter(paramsAdapter);
            }
            else
            {
                messageView.findViewById(R.id(getContext(), "goods_detail_message_layout_params")).setVisibility(View.GONE);
            }
            
            // 如果存在规则，则显示
            String rule = goods.getRule();
            // A null or empty rule hides the rule section.
            if (rule != null && !rule.equals(""))
            {
                messageView.findViewById(R.id(getContext(), "goods_detail_message_layout_rule")).setVisibility(
                    View.VISIBLE);
                TextView ruleView =
                    (TextView)messageView.findViewById(R.id(getContext(), "goods_detail_message_text_rule_value"));
                ruleView.setText(goods.getRule());
            }
            else
            {
                messageView.findViewById(R.id(getContext(), "goods_detail_message_layout_rule")).setVisibility(View.GONE);
            }
        }
        
        // The returned view is what GoodsDetailCallback passes to the ScrollableLayout helper.
        if (hasImage)
        {
            return textImage;
        }
        else
        {
            return scrollView;
        }
        
    }
    
}
