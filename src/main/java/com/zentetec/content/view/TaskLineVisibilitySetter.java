/*
 * A progress listener that makes the host TaskItemView's top line invisible when max is zero and
 * visible otherwise; INVISIBLE keeps the line's layout space.
 */
package com.zentetec.content.view;

import android.view.View;

import com.fentalix.tool.R;

final class TaskLineVisibilitySetter implements ProgressListener {
	private TaskItemView host;
	
	TaskLineVisibilitySetter(TaskItemView host){
		this.host=host;
	}

	@Override
	public final void onProgress(int max) {
		if (max == 0) {
			host.rootView.findViewById(R.id(host.context, "ssmm_task_line_top")).setVisibility(
					View.INVISIBLE);
		} else {
			host.rootView.findViewById(R.id(host.context, "ssmm_task_line_top")).setVisibility(
					View.VISIBLE);
		}
	}

}
