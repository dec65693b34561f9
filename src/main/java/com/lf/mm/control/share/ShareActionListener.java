/*
 * Per-platform share callback; ShareResultListener fires the start call on a result and the end
 * call on cancel or error.
 */
package com.lf.mm.control.share;

public interface ShareActionListener {

    void onPlatformStart(SharePlatform platform);

    void onPlatformEnd(SharePlatform platform);

}
