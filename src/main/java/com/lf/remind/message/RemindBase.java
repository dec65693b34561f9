package com.lf.remind.message;

/**
 * 提醒项基类
 */
public abstract class RemindBase {

}
