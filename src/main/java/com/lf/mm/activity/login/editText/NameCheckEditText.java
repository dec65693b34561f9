/*
 * Nickname field: BaseEditText with a NameCheckWatcher and a fixed hint. Focus changes are
 * ignored.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

/**
 * 具有名字验证的输入框控件
 * 
 */
public class NameCheckEditText extends BaseEditText {
	
	public NameCheckEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
	protected final TextWatcher createTextWatcher() {
		return new NameCheckWatcher(this);
	}
	
	@Override
	protected final void init() {
        // super.init runs first, so the base setup and the watcher are in place before the hint is
        // set.
        super.init();
        setHint("输入昵称");
	}
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
            
    }
}
