/*
 * Callback contract for one task-list load: completion, the loaded list, or failure.
 */
package com.lf.mm.control;

import java.util.List;

/**
 * Result of one AppController.loadTaskList call.
 */
public interface DataLoadListener {
	void onLoadComplete();

	void onLoadSuccess(List list);

	void onLoadFailed();
}
