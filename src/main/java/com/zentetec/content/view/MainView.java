/*
 * Builds and wires the main screen. The constructor inflates the layout, registers this view as
 * click listener for the menu and tab views, and sizes the collapsing header. It also starts a
 * money load and embeds a TaskListContainerView whose list scroll drives MainScrollListener. Money
 * data flows from loadData to MoneyManager.refresh, then LoadCallback, then message 1 on handler,
 * and finally MainViewHandler, which writes the totals. Income-added and user-data broadcasts
 * reach RefreshReceiver, which reloads both the amounts and the task list. The package-private
 * fields are shared state read by those helper classes, and recycle must be called to unregister
 * the receiver registered here.
 */
package com.zentetec.content.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lf.mm.activity.content.IncomeDetailActivity;
import com.lf.mm.activity.content.InviteFriendActivity;
import com.lf.mm.activity.content.SettingsActivity;
import com.lf.mm.control.constant.IncomeBroadcast;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.tool.R;
import com.zentetec.content.activity.ExchangeActivity;
import com.zentetec.content.activity.UserInfoActivity;
import com.wangjie.refreshableview.RefreshableView;

public final class MainView implements View.OnClickListener {
	   /**
	    * Being a field initializer, the handler exists before the constructor calls loadData; it
	    * is bound to the Looper of the thread that creates this view.
	    */
	   Handler handler = new MainViewHandler(this);

	View rootView;
	   /**
	    * Created here and registered at the end of the constructor, so each MainView holds its own
	    * registration.
	    */
	   private BroadcastReceiver receiver = new RefreshReceiver(this);
    public MainView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout(context,"m_activity_main"), null);
        rootView.findViewById(R.id(context,"image_menu")).setVisibility(View.GONE);
        rootView.findViewById(R.id(context,"image_setting")).setOnClickListener(this);
        rootView.findViewById(R.id(context,"layout_tab_task")).setOnClickListener(this);
        rootView.findViewById(R.id(context,"layout_tab_sign")).setOnClickListener(this);
        rootView.findViewById(R.id(context,"tv_all_income")).setOnClickListener(this);
        rootView.findViewById(R.id(context,"layout_menu_exchange")).setOnClickListener(this);
        rootView.findViewById(R.id(context,"layout_menu_friends")).setOnClickListener(this);
        rootView.findViewById(R.id(context,"layout_menu_red_envelope")).setOnClickListener(this);
        rootView.findViewById(R.id(context,"layout_menu_detail")).setOnClickListener(this);
        // These are converted to pixels for MainScrollListener. The header height is clamped
        // between 50dp and 190dp, and 190dp is also the base that the income text scale is
        // measured against.
        minHeight = MoneyUtil.dpToPx(context, 50.0F);
        maxHeight = MoneyUtil.dpToPx(context, 190.0F);
        baseHeight = MoneyUtil.dpToPx(context, 190.0F);
        headLayout = (RelativeLayout) rootView.findViewById(R.id(context, "layout_head"));
        loadData();
        
        content = new TaskListContainerView(context);
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id(context, "layout_tab_content"));
        // The list's head view; MainScrollListener reads its top position to set the header
        // height.
        contentView = content.getHeadView();

        content.getListView().setOnScrollListener(new MainScrollListener(this));
        layout.addView(content);
        refreshView = (RefreshableView) rootView.findViewById(R.id(context,"main_refresh_view"));
        refreshView.a(new RefreshHeader(this));
        
        // RefreshReceiver handles both actions identically.
        IntentFilter filter = new IntentFilter();
        filter.addAction(IncomeBroadcast.INCOME_ADD_ACTION);
        filter.addAction("com.lf.linghua.user.data.refresh");
        context.registerReceiver(receiver, filter);
    }
    Context context;
    RefreshableView refreshView;
    int minHeight;
    int maxHeight;
	 int baseHeight;
    RelativeLayout headLayout;
	TaskListContainerView content;
    View contentView;
    /**
     * Stays -1 until MainScrollListener caches the income text's real size on the first scroll.
     */
    float defaultTextSize = -1;
    public final View getView() {
        return rootView;
    }
    /** Unregisters the receiver; the host calls it when it is destroyed. */
    public final void recycle() {
        context.unregisterReceiver(receiver);
    }
    /**
     * The result is not returned; it arrives through LoadCallback, which signals handler.
     */
    public final void loadData(){
		   MoneyManager.getInstance(context).refresh(new LoadCallback(this));
    }
    // Intentionally does nothing.
    void setLoading(boolean loading) {
    }
	@Override
	public final void onClick(View view) {
		if (view == rootView.findViewById(R.id(context,"image_setting"))) {
			Log.i("ccc", "click setting");
			Intent intent = new Intent(context, SettingsActivity.class);
			context.startActivity(intent);
		} else if (view == rootView.findViewById(R.id(context,"layout_menu_exchange"))) {
			Intent intent = new Intent(context, ExchangeActivity.class);
			context.startActivity(intent);
		} else if (view == rootView.findViewById(R.id(context,"layout_menu_friends"))) {
			Intent intent = new Intent(context, InviteFriendActivity.class);
			context.startActivity(intent);
		} else if (view == rootView.findViewById(R.id(context,"layout_menu_red_envelope"))) {
			Intent intent = new Intent(context, UserInfoActivity.class);
			context.startActivity(intent);
		} else if (view == rootView.findViewById(R.id(context,"layout_menu_detail"))) {
			Intent intent = new Intent(context, IncomeDetailActivity.class);
			context.startActivity(intent);
		} else if (view == rootView.findViewById(R.id(context,"layout_tab_task"))) {
    		// The two tabs toggle their underline views and switch the list between MODE_ALL and
    		// MODE_FILTERED before redrawing it.
    		rootView.findViewById(R.id(context, "layout_tab_task_line")).setVisibility(View.VISIBLE);
    		rootView.findViewById(R.id(context, "layout_tab_sign_line")).setVisibility(View.GONE);
    		content.setMode(TaskListContainerView.MODE_ALL);
    		content.showTaskList();
		} else if (view == rootView.findViewById(R.id(context,"layout_tab_sign"))) {
    		rootView.findViewById(R.id(context, "layout_tab_task_line")).setVisibility(View.GONE);
    		rootView.findViewById(R.id(context, "layout_tab_sign_line")).setVisibility(View.VISIBLE);
    		content.setMode(TaskListContainerView.MODE_FILTERED);
    		content.showTaskList();
		} else if(view == rootView.findViewById(R.id(context, "tv_all_income"))){
			Intent intent = new Intent(context, IncomeDetailActivity.class);
			context.startActivity(intent);
		}
	}

    /**
     * A static nested class, so it reaches the view only through the MainView reference passed to
     * its constructor.
     */
    static final class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions run the same two reloads: the money totals and the task list content.
            if (intent.getAction().equals(IncomeBroadcast.INCOME_ADD_ACTION)) {
                panel.loadData();
                panel.content.loadData();
            } else if (intent.getAction().equals("com.lf.linghua.user.data.refresh")) {
                panel.loadData();
                panel.content.loadData();
            }
        }

        private MainView panel;

        RefreshReceiver(MainView mainView) {
            super();
            panel = mainView;
        }
    }
}
