/*
 * Shows one task as an expandable item. createView inflates the layout, loads the icon, fills the
 * title and reward, lists the steps and picks the step a tap should run. A tap on the bottom bar
 * hands that step to AppController with a TaskStatusListener. Scroll progress toggles a top
 * divider through TaskScrollListener. The constructor only stores its inputs, so createView must
 * run before getView, release or any click.
 */
package com.zentetec.content.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lafeng.entrance.tools.push.DensityUtil;
import com.lf.mm.activity.content.View.TaskItemView;
import com.lf.mm.activity.content.adapter.SideTaskAdapter;
import com.lf.mm.control.AppController;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;
import com.lf.mm.util.image.ImageKeyBuilder;
import com.lf.view.tools.imagecache.BitmapBed;
import com.fentalix.tool.R;

import java.util.List;

import lf.view.tools.ErrorToast;

public final class TaskItemView2 extends TaskItemView implements View.OnClickListener {
	
	View rootView;
	private TaskStep currentStep;
	Context context;
	private TaskInfo task;
	ErrorToast toaster;
	
	public TaskItemView2(Context context, TaskInfo task) {  
		this.context = context;  
		this.task = task;
		this.toaster = new ErrorToast();
	}  
	
	// No status handler is attached to this view, so the task listener's messages are never sent.
	static Handler getStatusHandler(TaskItemView2 view) {
		return null;
	}
	
	@Override
	public View getView() {
		return this.rootView;
	}

	@Override
	public void createView() {
		this.rootView = View.inflate(this.context, R.layout(this.context,"ssmm_item_expand_task_info"), null);
		((TextView)this.rootView.findViewById(R.id(this.context,"ssmm_task_text_title"))).setText(this.task.getTitle());
		
		ImageView iconView = (ImageView)this.rootView.findViewById(R.id(this.context,"ssmm_task_image_icon"));
		// The cache key comes from the task, the size is 50 dp square, and the task id is bound to
		// the request. No cover view is passed, so the callback fills the icon and tags it for
		// release.
		BitmapBed.getInstance(this.context).load(this.task.getIconUrl(), new ImageKeyBuilder(this.context).build(this.task))
		.size(DensityUtil.dip2px(this.context, 50.0f), DensityUtil.dip2px(this.context, 50.0f)).bindData(this.task.getId())
		.bitmap( new IconLoadCallback2(this, null, iconView));
		
		TextView earnText = (TextView) this.rootView.findViewById(R.id(this.context,"ssmm_task_text_earn"));
		
		String earnStr = this.context.getResources().getString(R.string(context,"ssmm_task_earn"));
		
		// A negative reward shows "+N" instead of a number.
		if(this.task.getReward() < 0) {
			earnText.setText("+N");
		} else {
			StringBuilder sb = new StringBuilder(this.task.getReward()+"");
			// Every "$" in the resource string becomes the reward; a reward of 30 turns "$" into
			// "30".
			earnStr = earnStr.replace("$", sb.toString());
			earnText.setText(earnStr);
		}
		TextView startText = (TextView) this.rootView.findViewById(R.id(this.context,"ssmm_task_text_bottom_install"));
		startText.setText("开始任务");
		
		RelativeLayout bottomLayout = (RelativeLayout) this.rootView.findViewById(R.id(this.context,"ssmm_task_layout_bottom"));
		bottomLayout.setOnClickListener(this);
		
		// currentStep is not reset here, so on refresh a step picked earlier is kept if every step
		// is now finished.
		List<TaskStep> taskSteps = this.task.getSteps();
		
		// The first unfinished step becomes the current one.
		for(int k = 0 ; k < taskSteps.size(); k++ ) {
			TaskStep step = taskSteps.get(k);
			if(!step.isFinished()) {
				this.currentStep = step;
				// Setting k to the size ends the loop at the first match.
				k = taskSteps.size();
			}
		}
		// Every step finished: the last one answers a tap itself (a sign-in says to come back tomorrow).
		if (this.currentStep == null && !taskSteps.isEmpty()) {
			this.currentStep = taskSteps.get(taskSteps.size() - 1);
		}
		
		ListView listView = (ListView)this.rootView.findViewById(R.id(this.context,"ssmm_task_list"));
		SideTaskAdapter adapter = new SideTaskAdapter(context, 0, this.task.getSteps());
		listView.setAdapter(adapter);
		
		ObservableScrollView observableScrollView = (ObservableScrollView)this.rootView.findViewById(R.id(this.context,"ssmm_task_scroll_show"));
		observableScrollView.setProgressListener(new TaskScrollListener(this));
	}

	@Override
	public void refresh() {
		// Re-inflates everything, replaces rootView and requests the icon again, without calling
		// release on the old root.
		createView();
	}

	@Override
	public void release() {
		ImageView iconView = (ImageView)this.rootView.findViewById(R.id(this.context,"ssmm_task_image_icon"));
		// Only an icon tagged true by IconLoadCallback2 is recycled. The tag's string form is
		// parsed, so a Boolean true and the text "true" both pass.
		if ((iconView.getTag() != null) && (Boolean.valueOf(iconView.getTag().toString()).booleanValue())){
			Drawable drawable = iconView.getDrawable();
			if (drawable != null){
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
				if ((bitmap != null) && (!bitmap.isRecycled())) {
					bitmap.recycle();
					// Clearing the drawable keeps the view from drawing a recycled bitmap.
					iconView.setImageDrawable(null);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id(this.context,"ssmm_task_layout_bottom")) {
			// The step is queued and the listener set before start, so the run uses this view's
			// listener.
			AppController.getInstance(this.context).add(currentStep);
			AppController.getInstance(this.context).setListener(new TaskStatusListener(this));
			AppController.getInstance(this.context).start(this.context);
		}
	}
}
