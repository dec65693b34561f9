/*
 * Holds one TaskStep and a long timestamp in package-visible fields; the constructor stores
 * nothing from its MarketPraiseTask argument.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskStep;

/**
 * The last store launch of a MarketPraiseTask: the step and when the store was opened.
 */
final class TaskHolder {
	TaskStep task;
	long timestamp;

	TaskHolder(MarketPraiseTask host) {
	}
}
