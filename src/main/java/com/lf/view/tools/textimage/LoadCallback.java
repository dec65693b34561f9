/*
 * Empty interface with no methods; loadUrl only stores the instance it receives.
 */
package com.lf.view.tools.textimage;

public interface LoadCallback {

}
