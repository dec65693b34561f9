/*
 * Callback that receives a single integer progress value.
 */
package com.zentetec.content.view;

public interface ProgressListener {

    public abstract void onProgress(int i);
}
