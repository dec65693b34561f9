/*
 * Receives the result of an ad request: the ad info, which may be null, and the manager that made
 * the request.
 */
package com.fentalix.controler.tools.entry.ads;

public interface AdCallback {
    void onResult(AdInfo adInfo, AdManager adManager);
}
