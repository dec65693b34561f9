/*
 * Holds one wallet's five money figures: balance, total earnings, friend earnings, today's
 * earnings and last collected amount. They are filled either from a JSON object or through
 * setters. The String setters parse text and fall back to 0.0 on any failure. The text getters
 * render through one shared two-decimal DecimalFormat, while serialize and toString print raw
 * double text instead.
 */
package com.lf.mm.control.money.wallet;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金额信息
 */
public final class MoneyAmounts {

    private double money; // 余额
    private double historyMoney; // 总收益
    private double friendMoney; // 好友收益总额
    private double dayMoney; // 当日收益
    private double lastMoney; // 上次领取金额

    /**
     * Pattern "##0.00" always gives two decimals and at least one integer digit: 3.5 becomes
     * "3.50" and 0.125 becomes "0.12" under DecimalFormat's default half-even rounding.
     */
    private DecimalFormat formatter;

    public MoneyAmounts() {
        this.formatter = new DecimalFormat("##0.00");
    }

    public MoneyAmounts(JSONObject jo) throws JSONException {
        this.formatter = new DecimalFormat("##0.00");

        if (jo != null) {
            // getDouble throws JSONException when a key is missing or not numeric, so these four
            // keys are required. A null jo leaves every figure at 0.0 without throwing.
            this.money = jo.getDouble("money");
            this.historyMoney = jo.getDouble("history_money");
            this.friendMoney = jo.getDouble("friend_money");
            this.dayMoney = jo.getDouble("day_money");
            // last_money is optional; when absent, lastMoney keeps its default 0.0.
            if (jo.has("last_money")) this.lastMoney = jo.getDouble("last_money");
        }
    }

    /**
     * 获取当日收益
     */
    public final String getDayMoneyText() {
        return this.formatter.format(this.dayMoney);
    }

    /**
     * 设置当日收益
     */
    public final void setDayMoney(double dayMoney) {
        this.dayMoney = dayMoney;
    }

    /**
     * 设置当日收益
     */
    public final void setDayMoney(String dayMoney) {
        try {
            // Any Exception is caught, so both null (NullPointerException) and "abc"
            // (NumberFormatException) reset the value to 0.0 rather than keeping the previous one.
            // The other String setters behave the same way.
            this.dayMoney = Double.parseDouble(dayMoney);
        } catch (Exception e) {
            this.dayMoney = 0.0; // 默认为0.00
        }
    }

    /**
     * 获取当日收益
     */
    public final double getDayMoney() {
        return this.dayMoney;
    }

    /**
     * 设置上次领取金额
     */
    public final void setLastMoney(double lastMoney) {
        this.lastMoney = lastMoney;
    }

    /**
     * 设置总收益
     */
    public final void setHistoryMoney(String historyMoney) {
        try {
            this.historyMoney = Double.parseDouble(historyMoney);
        } catch (Exception e) {
            this.historyMoney = 0.0; // 默认为0.00
        }
    }

    /**
     * 获取总收益
     */
    public final String getHistoryMoneyText() {
        return this.formatter.format(this.historyMoney);
    }

    /**
     * 设置好友收益
     */
    public final void setFriendMoney(String friendMoney) {
        try {
            this.friendMoney = Double.parseDouble(friendMoney);
        } catch (Exception e) {
            this.friendMoney = 0.0; // 默认为0.00
        }
    }

    /**
     * 获取总收益
     */
    public final double getHistoryMoney() {
        return this.historyMoney;
    }

    /**
     * 设置余额
     */
    public final void setMoney(String money) {
        try {
            this.money = Double.parseDouble(money);
        } catch (Exception e) {
            this.money = 0.0; // 默认为0.00
        }
    }

    /**
     * 获取好友收益
     */
    public final double getFriendMoney() {
        return this.friendMoney;
    }

    /**
     * 获取余额
     */
    public final String getMoneyText() {
        return this.formatter.format(this.money);
    }

    /**
     * 获取余额
     */
    public final double getMoney() {
        return this.money;
    }

    /**
     * 获取上次领取金额
     */
    public final double getLastMoney() {
        return this.lastMoney;
    }

    /**
     * 序列化金额对象
     */
    public final String serialize() {
        StringBuilder sb = new StringBuilder();
        // Fields are written in a fixed order: day, history, friend, balance, last. Any reader
        // must split on commas in that order. append(double) uses Double.toString, giving e.g.
        // "1.5,20.0,0.0,3.25,0.0" rather than the two-decimal text form.
        sb.append(this.dayMoney).append(",").append(this.historyMoney).append(",").append(this.friendMoney).
                append(",").append(this.money).append(",").append(this.lastMoney);
        return sb.toString();

    }

    @Override
    public final String toString() {
        // lastMoney is left out, and %s prints the raw double text, not the formatter's output.
        return String.format("money = %s , " +
                        "historyMoney = %s , " +
                        "friendMoney = %s , " +
                        "dayMoney = %s",
                this.money, this.historyMoney, this.friendMoney, this.dayMoney);
    }

}
