/*
 * Callback contract around one task-list load: start, then either success with the tasks or
 * failure.
 */
package com.lf.mm.control;

import java.util.List;

/**
 * Told about each load of the task list.
 */
public interface TaskLoadListener {
	void onStart();

	void onSuccess(List tasks);

	void onFailure();
}
