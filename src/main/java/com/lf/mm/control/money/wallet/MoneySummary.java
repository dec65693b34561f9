/*
 * Summary row of income and spending, holding a title, an amount, a timestamp and the TaskRecord
 * entries behind it. The amount is set on its own and is not summed from the records.
 */
package com.lf.mm.control.money.wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支摘要信息
 */
public final class MoneySummary {

    private String title; // 标题
    private double amount; // 金额
    private long timestamp;

    /**
     * Raw List that only addRecord fills; getRecords hands out this same live list, so changes
     * made by a caller show up in the summary.
     */
    private List records = new ArrayList(); // 任务流水列表

    public final String getTitle() {
        return this.title;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 添加任务记录
     *
     * @param taskRecord 任务记录
     */
    public final void addRecord(TaskRecord taskRecord) {
        this.records.add(taskRecord);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取金额
     */
    public final double getAmount() {
        return this.amount;
    }

    /**
     * 获取任务记录列表
     */
    public final List getRecords() {
        return this.records;
    }

    /**
     * 获取时间戳
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

}
