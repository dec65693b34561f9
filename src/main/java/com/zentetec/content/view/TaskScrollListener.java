/*
 * Hides the task item's top divider while scroll progress is 0 and shows it for any other value.
 * INVISIBLE keeps its space, so the layout does not shift.
 */
package com.zentetec.content.view;

import android.view.View;

import com.fentalix.tool.R;

final class TaskScrollListener implements ProgressListener {
	
	private TaskItemView2 view;
	
	TaskScrollListener(TaskItemView2 view) {
		this.view = view;
	}

	@Override
	public final void onProgress(int progress) {
		if(progress == 0) {
			this.view.rootView.findViewById(R.id(this.view.context,"ssmm_task_line_top")).setVisibility(View.INVISIBLE);
		}else {
			this.view.rootView.findViewById(R.id(this.view.context,"ssmm_task_line_top")).setVisibility(View.VISIBLE);
		}
	}
}
