/*
 * Builds and runs one task card. createView, or createSimpleView for a lighter card, inflates the
 * layout, fills in earn, title, size and step list, and takes the first unfinished step as the
 * current one. One of the two must run before any other method, since they set rootView,
 * progressBar and statusText. A click on the bottom bar queues the current step in the
 * AppController singleton with a listener chosen by step type, and those listeners report back
 * through the ProgressHandler or updateStatus. recycle frees the icon bitmap and the banner
 * adapter.
 */
package com.zentetec.content.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lafeng.entrance.tools.push.DensityUtil;
import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.activity.content.View.BaseTaskItemView;
import com.lf.mm.activity.content.View.NotificationTipDialog;
import com.lf.mm.activity.content.adapter.BannerImageAdapter;
import com.lf.mm.activity.content.adapter.SideTaskAdapter;
import com.lf.mm.activity.content.settings.PhoneMatchUrl;
import com.lf.mm.control.AppController;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.control.task.tool.PlatformTaskType;
import com.lf.mm.control.task.tool.TaskConfig;
import com.lf.mm.util.image.ImageKeyBuilder;
import com.fentalix.tool.view.LFWebActivity;
import com.lf.view.tools.imagecache.BitmapBed;
import com.lf.mm.view.tools.UnScrollListView;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;
import lf.view.tools.ErrorToast;

import java.text.DecimalFormat;
import java.util.List;

public class TaskItemView extends BaseTaskItemView implements View.OnClickListener {
    View rootView;
    ProgressBar progressBar;
    /**
     * A ProgressHandler made in the constructor, so its messages run on the thread that built this
     * card; the listeners post to it from their callbacks.
     */
    Handler handler;
    /**
     * True from startTask until ProgressHandler gets message 2 or 3 and calls clearBusy; while it
     * is true, startTask does nothing.
     */
    boolean busy;
    /**
     * Set when a started step's task comes from one fixed source name, both in startTask and in
     * the sign click; only clearPending resets it.
     */
    private boolean pending;
    TaskInfo item;
    Context context;
    ErrorToast toaster;
    TextView statusText;
    /**
     * The first uncompleted step found while building the view. It stays null when every step is
     * complete, and then a click outside the notification-access path does nothing.
     */
    private TaskStep currentStep;

    /**
     * Views are not built here; createView or createSimpleView must be called before getView
     * returns a non-null view.
     */
    public TaskItemView(Context context, TaskInfo task) {
        this.busy = false;
        this.handler = new ProgressHandler(this);
        this.context = context;
        this.toaster = new ErrorToast();
        this.item = task;
    }

    /**
     * Requests the task icon at 50 by 50 dp from BitmapBed, keyed by ImageKeyBuilder and bound to
     * the task id. The callback gets no big icon view, so it sets the bitmap on the icon view and
     * tags it true, which recycle later checks.
     */
    private void loadIcon(TaskInfo task, ImageView imageView) {

        ImageView iconView = (ImageView) this.rootView.findViewById(R.id(this.context, "ssmm_task_image_icon"));

        IconLoadCallback callback = new IconLoadCallback(this, null, iconView);

        String key = new ImageKeyBuilder(this.context).build(task);
        BitmapBed.getInstance(this.context).load(task.getIconUrl(), key)
                .size(DensityUtil.dipToPx(this.context, 50.0F), DensityUtil.dipToPx(this.context, 50.0F))
                .bindData(task.getId())
                .bitmap(callback);
    }

    /**
     * Sets the status label from the step type and, in most cases, hides the progress bar. Types
     * 20 and 130 get the step-two label, 90 and 102 the step-three label, and 10, 5 and 120 a
     * label chosen by download state; any other type changes nothing.
     */
    final void updateStatus(TaskStep step) {
        if (("20".equals(step.getStepType())) || ("130".equals(step.getStepType()))) {
            this.statusText.setText(this.context.getResources().getString(R.string(this.context, "ssmm_task_award_step2_switcher_undone")));
            this.progressBar.setVisibility(View.INVISIBLE);
        }
        else if (("10".equals(step.getStepType())) || ("5".equals(step.getStepType())) || ("120".equals(step.getStepType()))) {
            // State -3 gives the open or install label depending on whether the app is installed,
            // -2 gives the downloading label with the bar left as it is, and -1 gives the download
            // label; 0 and any other state leave the view unchanged.
            switch(step.getDownloadState()) {
                case -3:
                    if (step.isInstalled(this.context)) {
                        this.statusText.setText(this.context.getResources().getString(R.string(this.context, "ssmm_task_status_open")));
                    }
                    else
                        this.statusText.setText(this.context.getResources().getString(R.string(this.context, "ssmm_task_status_install")));
                    this.progressBar.setVisibility(View.INVISIBLE);
                    break;
                case -2:
                    this.statusText.setText(this.context.getResources().getString(R.string(this.context, "ssmm_task_status_downing")));
                    break;
                case -1:
                    this.statusText.setText(this.context.getResources().getString(R.string(this.context, "ssmm_task_status_download")));
                    this.progressBar.setVisibility(View.INVISIBLE);
                    break;
                case 0:
            }


        }
        else
        {
            if (("90".equals(step.getStepType())) || ("102".equals(step.getStepType()))) {
                this.statusText.setText(this.context.getResources().getString(R.string(this.context, "ssmm_task_award_step3_switcher_undone")));
                this.progressBar.setVisibility(View.INVISIBLE);


            }
        }
    }

    // Resets the busy flag; the value argument is ignored
    static void clearBusy(TaskItemView itemView, boolean value) {
        // ProgressHandler calls this on messages 2 and 3, which lets startTask run again.
        itemView.busy = false;
    }

    /**
     * Starts the step unless the card is busy. The begin label is set before the step is queued,
     * and a new TaskProgressListener is registered before start is called.
     */
    final void startTask(TaskStep step) {
        if (!this.busy)
        {
            this.busy = true;
            // pending marks steps from this one source; it is read through isPending and reset
            // with clearPending.
            if ("多盟".equals(step.getTask().getSource())) {
                this.pending = true;
            }
            this.statusText.setText(this.context.getResources().getString(R.string(this.context, "ssmm_task_status_begin")));
            AppController.getInstance(this.context).add(step);
            AppController.getInstance(this.context).setListener(new TaskProgressListener(this));
            AppController.getInstance(this.context).start(this.context);
        }
    }

    /**
     * Callers have already checked that currentStep is non-null.
     */
    private void startDownloadClick() {
        // Logs an analytics event for the download button, with the step name, before starting the
        // step.
        MobclickAgent.onEvent(this.context, "task_click_downloadbtn", this.currentStep.getName());
        startTask(this.currentStep);
    }

    @Override
    public final View getView() {
        return this.rootView;
    }

    /**
     * Builds the full card. The earn label is getEarn times CoinRate.getRate, with two decimals
     * and a plus sign, so 1.5 at rate 10 gives "+15.00".
     */
    @Override
    public final void createView() {
        rootView = View.inflate(this.context, R.layout(this.context, "ssmm_item_task_info"), null);
        this.rootView.findViewById(R.id(this.context, "ssmm_task_layout_bottom")).setOnClickListener(this);
        ((TextView)this.rootView.findViewById(R.id(this.context, "ssmm_task_text_earn"))).setText("+" + new DecimalFormat("0.00").format(item.getEarn() * CoinRate.getRate()));
        ((TextView)this.rootView.findViewById(R.id(this.context, "ssmm_task_text_title"))).setText(this.item.getTitle());
        TextView sizeText = (TextView)this.rootView.findViewById(R.id(this.context, "ssmm_task_text_size"));
        // Size comes from the first step only; with no steps, the size label is left unset.
        if ((this.item.getSteps() != null) && (this.item.getSteps().size() > 0)) {
            sizeText.setText(this.item.getSteps().get(0).getSize());
        }

        loadIcon(this.item, null);
        MySideTaskListView stepList = (MySideTaskListView)this.rootView.findViewById(R.id(this.context, "ssmm_task_list"));
        stepList.setAdapter(new SideTaskAdapter(this.context, 0, this.item.getSteps()));

        this.progressBar = ((ProgressBar)this.rootView.findViewById(R.id(this.context, "ssmm_task_layout_bottom_process")));
        this.statusText = ((TextView)this.rootView.findViewById(R.id(this.context, "ssmm_task_text_bottom_install")));
        List<TaskStep> steps = this.item.getSteps();
        // Finds the first uncompleted step; setting i1 to steps.size() ends the search, since the
        // increment pushes it past the end and the exit branch runs. With steps done, undone,
        // undone, i1 1 picks the second step, becomes 3, then 4, and the card is finished. The
        // rest of the setup lives in that exit branch, so it runs once whatever the search finds.
        for (int i1 = 0; ; i1++) {
            if (i1 >= steps.size()) {
                TextView introduceText = (TextView)this.rootView.findViewById(R.id(this.context, "ssmm_task_text_introduce_message"));
                introduceText.setText(this.item.getIntroduction());
                UnScrollListView imageList = (UnScrollListView)this.rootView.findViewById(R.id(this.context, "layout_small_list"));
                // The banner images use the same ImageKeyBuilder key as the task icon.
                String key = new ImageKeyBuilder(this.context).build(this.item);
                this.item.getName();
                BannerImageAdapter imageAdapter = new BannerImageAdapter(this.context, key, this.item.getImages());

                imageList.setAdapter(imageAdapter);
                // The image list is only shown on connection type 2
                if ((this.item.getImages().size() == 0) || (NetWorkManager.getInstance(this.context).getConType() != 2)) {
                    imageList.setVisibility(View.GONE);
                }
                ((ObservableScrollView)this.rootView.findViewById(R.id(this.context, "ssmm_task_scroll_show"))).setProgressListener(new TaskLineVisibilitySetter(this));
                return;
            }
            TaskStep step = steps.get(i1);
            // The first unfinished step becomes the current one
            if (!step.isCompleted()) {
                this.currentStep = step;
                updateStatus(this.currentStep);
                i1 = steps.size();
            }
        }
    }

    /**
     * Builds the light card with the same layout. The earn label is the raw value with a plus
     * sign, without rate or rounding, and no banner adapter or scroll listener is set.
     */
    @Override
    public final void createSimpleView() {

        this.rootView = View.inflate(this.context, R.layout(this.context, "ssmm_item_task_info"), null);
        this.rootView.findViewById(R.id(this.context, "ssmm_task_layout_bottom")).setOnClickListener(this);
        ((TextView)this.rootView.findViewById(R.id(this.context, "ssmm_task_text_earn"))).setText("+" + this.item.getEarn());
        ((TextView)this.rootView.findViewById(R.id(this.context, "ssmm_task_text_title"))).setText(this.item.getTitle());
        TextView sizeText = (TextView)this.rootView.findViewById(R.id(this.context, "ssmm_task_text_size"));
        if ((this.item.getSteps() != null) && (this.item.getSteps().size() > 0)) {
            sizeText.setText(this.item.getSteps().get(0).getSize());
        }
        loadIcon(this.item, null);
        ((MySideTaskListView)this.rootView.findViewById(R.id(this.context, "ssmm_task_list"))).setAdapter(new SideTaskAdapter(this.context, 0, this.item.getSteps()));

        this.progressBar = ((ProgressBar)this.rootView.findViewById(R.id(this.context, "ssmm_task_layout_bottom_process")));
        this.statusText = ((TextView)this.rootView.findViewById(R.id(this.context, "ssmm_task_text_bottom_install")));
        List<TaskStep> steps = this.item.getSteps();
        // Same search as in createView; only the introduction is filled in after it.
        for (int i = 0; ; i++) {
            if (i >= steps.size()) {
                ((TextView)this.rootView.findViewById(R.id(this.context, "ssmm_task_text_introduce_message"))).setText(this.item.getIntroduction());
                return;
            }
            TaskStep step = steps.get(i);
            if (!step.isCompleted()) {
                this.currentStep = step;
                updateStatus(this.currentStep);
                i = steps.size();
            }
        }
    }

    /**
     * Frees what the card holds; it needs a built view, since it reads rootView.
     */
    @Override
    public final void recycle() {
        // The tag is parsed with Boolean.valueOf, which is true only for the text "true" in any
        // letter case; anything else leaves the icon's bitmap untouched.
        ImageView iconView = (ImageView)this.rootView.findViewById(R.id(this.context, "ssmm_task_image_icon"));
        Object drawableOrList;
        Object bitmapOrAdapter;

        // The tag marks an icon bitmap that this view loaded itself
        if ((iconView.getTag() != null) && (Boolean.valueOf(iconView.getTag().toString()).booleanValue())) {
            drawableOrList = iconView.getDrawable();
            if (drawableOrList != null) {
                bitmapOrAdapter = ((BitmapDrawable)drawableOrList).getBitmap();
                // An already recycled bitmap is skipped. After recycling, the drawable is cleared
                // so the view never draws the recycled bitmap.
                if ((bitmapOrAdapter != null) && (!((Bitmap)bitmapOrAdapter).isRecycled())) {
                    ((Bitmap)bitmapOrAdapter).recycle();
                    iconView.setImageDrawable(null);
                }
            }
        }
        // The two locals are reused here for the banner list and its adapter.
        drawableOrList = this.rootView.findViewById(R.id(this.context, "layout_small_list"));
        bitmapOrAdapter = ((UnScrollListView)drawableOrList).getAdapter();
        // The light card (createSimpleView) has no image list adapter.
        if (bitmapOrAdapter != null) {
            ((BannerImageAdapter)bitmapOrAdapter).release();
        }
    }

    /**
     * Resets the flag that startTask or the sign click set for steps from the one fixed source.
     */
    public final void clearPending() {
        this.pending = false;
    }

    /**
     * Reports whether a step from the fixed source was started since the last clearPending.
     */
    public final boolean isPending() {
        return this.pending;
    }

    /**
     * Only the bottom bar is handled. Platform tasks on API 21 or higher with no user id go to the
     * notification-access path and start nothing; otherwise the current step is dispatched by
     * type.
     */
    @Override
    public final void onClick(View view) {
        // i serves as a found flag and becomes 1 once this app's package is among the enabled
        // notification listeners.
        int i = 0;
        if (view.getId() == R.id(this.context, "ssmm_task_layout_bottom")) {
            if ((Build.VERSION.SDK_INT >= 21) && ((this.item.getTaskType() instanceof PlatformTaskType)) && (TaskConfig.getInstance().getUserId() == null)) {

                // Check whether this app is an enabled notification listener
                String pkgName = this.context.getPackageName();
                String listeners = android.provider.Settings.Secure.getString(this.context.getContentResolver(), "enabled_notification_listeners");
                if (!TextUtils.isEmpty(listeners)) {
                    // The setting holds flattened component names separated by colons, so
                    // "a.b/.S:c.d/.T" gives two entries. Only the package part is compared, and
                    // entries that fail to parse are skipped.
                    String listenerNames[] = listeners.split(":");
                    for (int j = 0; j < listenerNames.length; j++) {
                        ComponentName componentName = ComponentName.unflattenFromString(listenerNames[j]);
                        if (componentName != null) {
                            if (TextUtils.equals(pkgName, componentName.getPackageName())) {
                                i = 1;
                                break;
                            }
                        }
                    }
                }
                // Without access, below API 18 a help page opens in LFWebActivity. From 18 on, the
                // listener settings screen opens, with a toast telling the user to tick the app
                // and press back.
                if (i == 0) {
                    if (android.os.Build.VERSION.SDK_INT < 18) {
                        PhoneMatchUrl matchUrl = new PhoneMatchUrl(this.context);
                        Intent intent = new Intent(this.context, LFWebActivity.class);
                        intent.putExtra("showUri", matchUrl.buildUrl());
                        this.context.startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        this.context.startActivity(intent);
                        String appName = this.context.getResources().getString(R.string(this.context, "app_name"));
                        Toast.makeText(this.context, "勾选" + appName + "后按返回键即可。", Toast.LENGTH_LONG).show();
                    }
                }
                // The tip dialog shows whether or not access was found.
                NotificationTipDialog dialog = new NotificationTipDialog(this.context);
                dialog.show();
            }
            else {
                // Types 10, 5 and 120 start through startTask, with the busy check and
                // TaskProgressListener. Types 20, 90, 102 and 130 are queued directly, each with
                // its own listener and without the busy check, and other types do nothing.
                if (this.currentStep != null) {
                    if (("10".equals(this.currentStep.getStepType())) || ("5".equals(this.currentStep.getStepType()))) {
                        startDownloadClick();
                    } else {
                        // A sign step, whose errors trigger TaskRetryListener's restart of the
                        // download steps.
                        if ("20".equals(this.currentStep.getStepType())) {
                            MobclickAgent.onEvent(this.context, "task_click_signbtn", this.currentStep.getName());
                            if ("多盟".equals(this.currentStep.getTask().getSource())) {
                                this.pending = true;
                            }
                            AppController.getInstance(this.context).add(this.currentStep);
                            AppController.getInstance(this.context).setListener(new TaskRetryListener(this));
                            AppController.getInstance(this.context).start(this.context);
                        } else {
                            // TaskDownloadListener reports progress, and completion or failure for
                            // type 102.
                            if (("90".equals(this.currentStep.getStepType())) || ("102".equals(this.currentStep.getStepType()))) {
                                AppController.getInstance(this.context).add(this.currentStep);
                                AppController.getInstance(this.context).setListener(new TaskDownloadListener(this));
                                AppController.getInstance(this.context).start(this.context);
                            } else {
                                if ("120".equals(this.currentStep.getStepType())) {
                                    startDownloadClick();
                                } else if ("130".equals(this.currentStep.getStepType())) {
                                    // TaskRefreshListener only refreshes the status when the step
                                    // completes.
                                    MobclickAgent.onEvent(this.context, "task_click_third_task", this.currentStep.getName());
                                    AppController.getInstance(this.context).add(this.currentStep);
                                    AppController.getInstance(this.context).setListener(new TaskRefreshListener(this));
                                    AppController.getInstance(this.context).start(this.context);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
