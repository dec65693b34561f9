/*
 * A ProgressDialog configured once in its constructor. Its extra methods are aliases: three of
 * them call dismiss, and isLoading reports isShowing.
 */
package com.lf.mm.view.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog with a message.
 */
public class LoadingDialog extends ProgressDialog {

	/**
	 * The message and both cancel flags are fixed here; later calls only show or dismiss the
	 * dialog.
	 */
	public LoadingDialog(Context context, String message, boolean cancelable, boolean canceledOnTouchOutside) {
		super(context);
		setMessage(message);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	public void showLoading() {
		show();
	}

	public void hideLoading() {
		dismiss();
	}

	public void dismissLoading() {
		dismiss();
	}

	public void closeDialog() {
		dismiss();
	}

	public boolean isLoading() {
		return isShowing();
	}
}
