/*
 * Sends the shop and exchange requests to the server. Each method builds a URL or POST body from
 * the user, the app package and the market and version meta-data, then starts a DownloadTask
 * through DownloadCenter with a listener chosen for that request. Each listener gets this
 * requester so it can use its context and post results through mainHandler. As a result, every
 * IncomeCallback runs on the main thread, except the early login failure in getOrderForms.
 */
package com.lf.mm.control.exchange;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lf.controler.tools.DeviceData;
import com.lf.controler.tools.SoftwareData;
import com.lf.controler.tools.download.DownloadCenter;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.address.UserManager;
import com.lf.mm.control.user.bean.UserAccount;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyUtil;

final class ExchangeRequester {
    Context context;

    /**
     * Bound to the main Looper, so it posts there no matter which thread built this object.
     */
    Handler mainHandler;

    public ExchangeRequester(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void getAllShops(int startPage, int size, IncomeCallback callback) {
        // Reads the create time and id from the current account, so a user must be logged in
        // before this is called.
        UserAccount account = UserManager.getInstance(context).getUser();
        String url = new StringBuilder("http://www.shop.example/OrderReturn/getAllShop.json")
                .append("?startPage=").append(startPage).append("&size=")
                .append(size).append("&appKey=").append("YOUR_APP_KEY")
                .append("&create_time=").append(account.getCreateTime()).append("&user_id=")
                .append(account.getUserId()).toString();

        DownloadTask task = new DownloadTask();
        task.mIsSimple = true;
        // The tag and id are the prefix plus the current milliseconds, so they differ between
        // calls unless two happen in the same millisecond. getProductById uses the same prefix.
        task.mTag = "requestGetAllExchangeBean" + System.currentTimeMillis();
        task.mId = "requestGetAllExchangeBean" + System.currentTimeMillis();
        task.mUrl = url;
        Log.i("ccc", "goods  url   " + url);
        // ExchangeListParser receives the response and reports to the callback.
        DownloadCenter.getInstance(context).start(task,
                new ExchangeListParser(this, callback));
    }

    public void getOrderForms(UserAccount account, int startPage, int size,
            IncomeCallback callback) {
        // Without an account no request is made; the -9 failure is reported at once on the calling
        // thread, not through mainHandler.
        if (account == null) {
            if (callback != null) {
                callback.onFailure(-9, "请先登录");
            }
            return;
        }

        String url = new StringBuilder("http://www.shop.example/OrderReturn/getOrderForm.json")
                .append("?user_id=").append(account.getUserId()).append("&packageName=")
                .append(context.getPackageName()).append("&market=")
                .append(SoftwareData.getMetaData("market", context)).append("&version=")
                .append(SoftwareData.getVersionName(context))
                .append("&startPage=").append(startPage).append("&size=")
                .append(size).append("&appKey=").append("YOUR_APP_KEY").toString();

        DownloadTask task = new DownloadTask();
        task.mIsSimple = true;
        task.mTag = "requestGetExchangeList" + System.currentTimeMillis();
        task.mId = "requestGetExchangeList" + System.currentTimeMillis();
        task.mUrl = url;

        // ShopListCallback passes the raw response to ShopListNotifier, which builds the list on
        // the main thread.
        DownloadCenter.getInstance(context).start(task,
                new ShopListCallback(this, callback));
    }

    /**
     * 根据商品id获取商品详情
     */
    public void getProductById(String productId, IncomeCallback callback) {
        UserAccount account = UserManager.getInstance(context).getUser();
        String url = new StringBuilder("http://www.shop.example/OrderReturn/getProductById.json")
                .append("?productId=").append(productId)
                .append("&appKey=").append("YOUR_APP_KEY")
                .append("&create_time=").append(account.getCreateTime())
                .append("&user_id=").append(account.getUserId()).toString();

        DownloadTask task = new DownloadTask();
        task.mIsSimple = true;
        task.mTag = "requestGetAllExchangeBean" + System.currentTimeMillis();
        task.mId = "requestGetAllExchangeBean" + System.currentTimeMillis();
        task.mUrl = url;
        Log.i("ccc", "goods  url   " + url);
        // ExchangeDetailParser handles the product response.
        DownloadCenter.getInstance(context).start(task,
                new ExchangeDetailParser(this, callback));
    }

    /**
     * 兑换真实商品
     */
    public void addOrderForm(String userId, String productId, String templet,
            String userAddressId, int numberOfChange, IncomeCallback callback) {
        // Only user_id goes in the URL. The other fields go in the POST body below, which starts
        // with "&" and is sent as queryString.
        String url = "http://www.shop.example/OrderReturn/addOrderForm.json" + "?user_id=" + userId;

        String queryString = "&codeversion=11"
                + "&product_formatId=" + templet
                + "&product_id=" + productId + "&num=" + numberOfChange
                + "&address_id=" + userAddressId + "&appKey=YOUR_APP_KEY"
                + "&imei=" + DeviceData.getImei(context)
                + "&packageName=" + context.getPackageName()
                + "&market=" + SoftwareData.getMetaData("market", context)
                + "&version=" + SoftwareData.getVersionName(context)
                + "&template=" + SoftwareData.getMetaData("template", context)
                + "&templateVersion=" + SoftwareData.getMetaData("update", context);

        DownloadTask task = new DownloadTask();
        task.mIsSimple = true;
        task.isPost = true;
        task.queryString = queryString;
        task.mTag = "requestExchangeGoods" + System.currentTimeMillis();
        task.mId = "requestExchangeGoods" + System.currentTimeMillis();
        task.mUrl = url;
        // Uses MoneyUtil's cookie path, the same path and status that addFictitiousOrderForm sets.
        task.cookiePath = MoneyUtil.getCookiePath(context);
        task.cookieStatus = 2;
        // On a response, OrderCallback deducts the returned value from the locally stored balance
        // and broadcasts the change.
        DownloadCenter.getInstance(context).start(task,
                new OrderCallback(this, callback));
    }

    /**
     * 非即时兑换
     */
    public void addFictitiousOrderForm(String userId, String productId,
            String templet, String cardCount, String cardPsw,
            int changeNumber, IncomeCallback callback) {
        String url = "http://www.shop.example/OrderReturn/addFictitiousOrderForm.json"
                + "?user_id=" + userId;

        // The same body as addOrderForm, except that it has the card fields number and pay_name
        // and no address_id.
        String queryString = "&codeversion=11"
                + "&product_formatId=" + templet + "&number=" + cardCount
                + "&pay_name=" + cardPsw + "&num=" + changeNumber
                + "&product_id=" + productId + "&appKey=YOUR_APP_KEY"
                + "&imei=" + DeviceData.getImei(context)
                + "&packageName=" + context.getPackageName()
                + "&market=" + SoftwareData.getMetaData("market", context)
                + "&version=" + SoftwareData.getVersionName(context)
                + "&template=" + SoftwareData.getMetaData("template", context)
                + "&templateVersion=" + SoftwareData.getMetaData("update", context);

        DownloadTask task = new DownloadTask();
        task.mIsSimple = true;
        task.isPost = true;
        task.queryString = queryString;
        task.mTag = "requestExchangeGoods" + System.currentTimeMillis();
        task.mId = "requestExchangeGoods" + System.currentTimeMillis();
        task.mUrl = url;
        task.cookiePath = MoneyUtil.getCookiePath(context);
        task.cookieStatus = 2;

        // FictitiousOrderCallback handles the result the same way as OrderCallback, with its own
        // notifiers.
        DownloadCenter.getInstance(context).start(task,
                new FictitiousOrderCallback(this, callback));
    }
}
