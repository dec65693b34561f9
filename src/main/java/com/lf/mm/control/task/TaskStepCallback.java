/*
 * Callback through which a running task step reports an error message, completion or a progress
 * value to whoever listens.
 */
package com.lf.mm.control.task;

import com.lf.mm.control.task.model.TaskStep;

public interface TaskStepCallback {
    void onTaskError(TaskStep task, String error);
    void onTaskComplete(TaskStep task);
    void onProgress(TaskStep task, int progress);
}
