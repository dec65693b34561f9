/*
 * Abstract base for the login input fields: a single-line, centered, end-ellipsized EditText.
 * Setup runs in init from the constructor, which adds the watcher from the subclass's
 * createTextWatcher and registers the field as its own focus listener. Each subclass supplies the
 * watcher and onFocusChange.
 */
package com.lf.mm.activity.login.editText;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

public abstract class BaseEditText extends EditText implements
		View.OnFocusChangeListener {

	public BaseEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init runs inside this constructor, before subclass field initializers. An override of
		// init therefore sees those fields unset, and a subclass field with an initializer
		// overwrites whatever init stored in it.
		init();
	}

	/**
	 * 创建输入监听类,子类需要实现
	 * 
	 * @return 监听类
	 */
	protected abstract TextWatcher createTextWatcher();

	/**
	 * 初始化内部组件 这里使用简单的初始化.需要更为复杂的初始化时需重置此方法
	 */
	protected void init() {
		this.setGravity(Gravity.CENTER);
		this.setSingleLine();
		this.setGravity(Gravity.CENTER);
		this.setEllipsize(TextUtils.TruncateAt.END);
		this.addTextChangedListener(createTextWatcher());
		this.setOnFocusChangeListener(this);
	}

	/**
	 * 释放监听
	 */
	public final void release() {
		this.addTextChangedListener(null);
		/* 清除焦点监听 */
		this.setOnFocusChangeListener(null);
	}
}
