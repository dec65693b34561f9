/*
 * An empty marker interface; implementing it adds no methods or behaviour.
 */
package com.lf.mm.activity.tools;

public interface ScreenShotMarker {

}
