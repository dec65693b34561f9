/*
 * Single-method callback that delivers an untyped result object to whoever started the job.
 */
package com.lf.view.tools.imagecache;

/**
 * Receives the result of an asynchronous job.
 */
public interface CallBack {
	void onResult(Object result);
}
