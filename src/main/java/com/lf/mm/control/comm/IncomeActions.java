package com.lf.mm.control.comm;

/**
 * 收益动作列表
 */
public final class IncomeActions {
    /**
     * 添加收益
     */
    public static String ADD_INCOME = "add_income";
}
