/*
 * A method-less holder whose fields are package-visible and set from within this package. Only
 * toaster has a value from the start.
 */
package com.lf.mm.activity.content.View;

import android.app.Activity;
import android.os.Handler;

import lf.view.tools.ErrorToast;

/**
 * What a task card's helpers share: the screen, the progress handler (what 1 = progress in arg1,
 * 2 = done, 3 = error), the card to refresh when a platform task completes, and the toast.
 */
public final class ExchangeHost {
	Activity activity;
	Handler handler;
	TaskItemView refresher;
	ErrorToast toaster = new ErrorToast();
}
