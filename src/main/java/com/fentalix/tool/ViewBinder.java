/*
 * Finds views by string id inside an attached view. attach must run before findView, because
 * findView reads both stored references.
 */
package com.fentalix.tool;

import android.content.Context;
import android.view.View;

public abstract class ViewBinder {

	private View mView;
	private Context mContext;
	public final View findView(String id){
		return mView.findViewById(R.id(mContext, id));
	}
	
	public final void attach(View mView, Context mContext){
		this.mView = mView;
		this.mContext = mContext;
	}
	
	
}
