/*
 * Friend list screen. onCreate hides the AutoListView, binds an adapter to the friends list,
 * attaches refresh and load-more listeners, requests a page of 10 friends from FriendListManager
 * with FriendListCallback, and shows a loading dialog. showNoFriendView replaces the content with
 * a NoFriendView. showloadFail adds a RequestFailView with a refresh listener. The right header
 * icon opens the first help item in LFWebActivity.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lf.mm.activity.content.adapter.FriendListAdapter;
import com.lf.mm.activity.content.help.HelpItem;
import com.lf.mm.control.address.FriendListManager;
import com.lf.mm.control.friendincome.IncomeCallback;
import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.view.tools.AutoListView;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.mm.view.tools.OnLoadMoreListener;
import com.lf.mm.view.tools.OnRefreshListener;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.R;
import com.fentalix.tool.view.LFWebActivity;
import com.zentetec.content.view.NoFriendView;
import com.umeng.analytics.MobclickAgent;
import lf.view.tools.ErrorToast;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends Activity implements View.OnClickListener {
    AutoListView friendListView;
    FriendListAdapter friendAdapter;
    /**
     * The same list object backs the adapter, so changes to it show after the adapter is notified.
     */
    List friends;

    LoadingDialog loadingDialog;
    RelativeLayout contentLayout;
    ErrorToast toaster;

    /**
     * The listener and callback objects are made once per activity and hold a reference to it.
     */
    private OnRefreshListener refreshListener = new FriendRefreshListener(this);
    private OnLoadMoreListener loadMoreListener = new FriendLoadMoreListener(this);
    IncomeCallback requestCallback = new FriendListCallback(this);

    void showNoFriendView() {
        NoFriendView noFriendView = new NoFriendView(this);
        noFriendView.setOnClickListener(this);
        // Removing all views also takes the list view out of the layout.
        contentLayout.removeAllViews();
        contentLayout.addView(noFriendView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id(this, "image_head_back")) {
            finish();
        } else if (v.getId() == R.id(this, "image_head_righe_view")) {
        	MoneyUtil.recordEvent(this, getString(R.string(getApplicationContext(), "click_how_invite_friends")));
            // Needs at least one help item; an empty list makes get(0) throw.
            List<HelpItem> list = MoneyUtil.getHelpItems(this);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putString("title", list.get(0).getTitle());
            bundle.putString("showUri", list.get(0).getContent());
            intent.putExtras(bundle);
            intent.setClass(this, LFWebActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "m_activity_friend"));

        toaster = new ErrorToast();
        findViewById(R.id(this, "image_head_back")).setOnClickListener(this);
        findViewById(R.id(this, "image_head_righe_view")).setOnClickListener(this);

        contentLayout = (RelativeLayout) findViewById(R.id(this, "layout_content"));

        friendListView = (AutoListView) findViewById(R.id(this,
                "friend_list_friend"));
        friendListView.setVisibility(View.GONE);

        friends = new ArrayList();
        friendAdapter = new FriendListAdapter(
                this, 0, friends);
        friendListView.setAdapter(friendAdapter);

        friendListView.setOnRefreshListener(refreshListener);
        friendListView.setOnLoadMoreListener(loadMoreListener);

        // The page index is the count of full pages loaded: 0 here, since the list is empty; 25
        // friends would give 2.
        int page = friends.size() / 10;
        FriendListManager.getInstance(this).loadFriends(page, 10, requestCallback);

        loadingDialog = new LoadingDialog(this, "加载中...", true, true);
        // The dialog is shown right after the request starts, so a fast reply can arrive before it
        // is visible.
        loadingDialog.show();
    }

    /**
     * Cleared in onDestroy so code that runs later can check whether the screen is gone.
     */
    boolean alive = true;

    @Override
    protected void onDestroy() {
        this.alive = false;
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void showloadFail() {
        RequestFailView failView = new RequestFailView(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The fail view is added on top of whatever the content layout already holds, without
        // removing it.
        contentLayout.addView(failView, param);
        failView.setRefreshListener(new FriendHeaderRefreshListener(this));
    }
}
