/*
 * Holds the state shared by checkUpdate, the result callback, the handler, the update dialog and
 * the download listener. The checking flag allows only one check at a time, and all dialog work
 * goes through the handler.
 */
package com.lf.mm.control;

import android.content.Context;
import android.os.Handler;

import com.lf.mm.control.update.UpdateManager;
import com.lf.mm.view.tools.BaseDialog;
import com.lf.mm.view.tools.LoadingDialog;
import com.fentalix.tool.R;

import lf.view.tools.ErrorToast;

/**
 * 检查更新.
 */
public final class UpdateChecker {
	/* 正在检查更新的标志. */
	boolean checking;
	Context context;
	/* 是否向用户显示错误提示. */
	boolean showErrors;
	/* 处理检查更新及下载的回调消息. */
	Handler handler;
	String currentVersion;
	
	BaseDialog updateDialog;
	LoadingDialog progressDialog;
	ErrorToast toast;
	
	public UpdateChecker(Context context) {
		this.checking = false;
		// Handler's no-argument constructor binds to the calling thread's Looper, so the checker
		// must be built on a thread that has one, and the dialogs are updated on that thread.
		this.handler = new UpdateHandler(this);
		
		this.progressDialog = new LoadingDialog(context, context
				.getString(R.string(context, "ssmm_settings_update_check")),
				true, true);
		this.context = context;
		this.toast = new ErrorToast();
	}

	public final void release() {
		UpdateManager.getInstance(context);
		UpdateManager.releaseInstance();
		// With toast null, the check callback returns without sending messages, so a check that
		// finishes after release leaves the handler alone.
		toast = null;
		progressDialog = null;
		updateDialog = null;
	}

	/**
	 * @param showProgress 是否显示进度
	 * @param showErrors 是否显示错误
	 * @param currentVersion 如果更新信息的版本号大于currentVersion则显示更新
	 */
	public final void checkUpdate(boolean showProgress, boolean showErrors,
			String currentVersion) {
		// These are overwritten even while a check is running, and the callback reads them only
		// when the result arrives, so the latest call's values apply.
		this.showErrors = showErrors;
		this.currentVersion = currentVersion;
		
		if (showProgress) {
			progressDialog.show();
		}
		/* 同一时间只能有一个更新检查. */
		if (!checking) {
			checking = true;
			UpdateManager.getInstance(context).checkUpdate(new UpdateCheckCallback(this));
		}
	}
}
