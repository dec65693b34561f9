/*
 * Represents one earnings-ledger entry built from a JSON object. Its time text is split into
 * milliseconds, an MM/dd date and an HH:mm time, and its type code is mapped to a Chinese label.
 * The constructor parses the embedded "task" JSON into a TaskInfo and keeps the step whose
 * entrance ID matches this entry. When no step matches, it installs a placeholder step with ID
 * "-404". getDisplayName then builds a UI label from the type code, the entrance ID and the step
 * title, and setTypeStatus repeats the constructor's code-to-label mapping.
 */
package com.lf.mm.control.money.wallet;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务流水信息
 */
public final class TaskRecord {

    private String taskId; // 任务ID
    private String time; // 任务发生时间
    private String dateText; // 原始时间 yyyy-MM-dd HH:mm:ss
    private String timeOfDay;
    private long timeMillis; // 任务毫秒值
    private String typeStatus; // 流水类型
    private double value; // 任务收益值
    private String typeName; // 任务流水类型名称

    private String description; // 描述
    private TaskStep task; // 对应的任务步骤
    private String entranceId; // 任务标识

    public TaskRecord() {}

    public TaskRecord(Context context,JSONObject jo) throws JSONException {
        // A null jo leaves every field at its default, including a null task. Otherwise the keys
        // task_id, time, type_status, entrance_id, value and task are required, since the getters
        // throw JSONException when a key is missing.
        if (jo != null) {
            this.taskId = jo.getString("task_id");
            this.time = jo.getString("time");
            // dateText keeps the raw "yyyy-MM-dd HH:mm:ss" text before time is overwritten below.
            // For example, a time of day of 14:07:09 yields a timeOfDay of "14:07", and timeMillis
            // is computed in the device's default time zone.
            this.dateText = this.time;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = format.parse(time);
                timeMillis =date.getTime();

                format = new SimpleDateFormat("MM/dd");
                time = format.format(date);

                format = new SimpleDateFormat("HH:mm");
                timeOfDay = format.format(date);

            } catch (ParseException e) {
                // On a ParseException, time keeps the raw text, timeOfDay stays null and
                // timeMillis stays 0, and the rest of the record is still built.
                e.printStackTrace();
            }
            // 设置类型
            this.typeStatus = jo.getString("type_status");

            this.entranceId = jo.getString("entrance_id");

            // A code not in this chain and not "90" leaves typeName null. Code "5" gets a label
            // with a tab between its two characters.
            if ("10".equals(this.typeStatus)) { // 体验任务
                this.typeName = "体验";
            } else if ("20".equals(this.typeStatus)) { // 签到任务
                this.typeName = "签到";
            } else if ("5".equals(this.typeStatus)) {
                this.typeName = "体\t验";
            } else if ("30".equals(this.typeStatus)) { // 新手任务
                this.typeName = "新手";
            } else if ("6".equals(this.typeStatus)) { // 收徒
                this.typeName = "收徒";
            } else if ("40".equals(this.typeStatus)) { // 分享
                this.typeName = "分享";
            } else if ("8".equals(this.typeStatus)) { // 收徒提成
                this.typeName = "收徒提成";
            } else if ("60".equals(this.typeStatus)) { // 浏览网页
                this.typeName = "浏览网页";
            } else if ("70".equals(this.typeStatus)) { // 解锁
                this.typeName = "解锁";
            } else if ("501".equals(this.typeStatus)) { // 多盟
                this.typeName = "多盟体验";
            } else if ("502".equals(this.typeStatus)) { // 万普
                this.typeName = "万普体验";
            } else if ("503".equals(this.typeStatus)) { // 点入
                this.typeName = "点入体验";
            }else if ("110".equals(this.typeStatus)) { // 活动
                this.typeName = "活动";
            }

            // "90" matches none of the codes above, so this separate check behaves like one more
            // else-if.
            if ("90".equals(this.typeStatus)) { // 好评
                this.typeName = "好评";
            }
            this.value = jo.getDouble("value");

            String taskStr = jo.getString("task");
            // Besides null and blank text, the literal text "null" is rejected; that is the form a
            // JSON null takes when read back with getString.
            if (taskStr != null && !"null".equals(taskStr) && !"".equals(taskStr.trim())) {
                JSONObject json = new JSONObject(taskStr);
                TaskInfo tempTask = new TaskInfo(context, json);

                // 设置流水对应的任务
                String step = jo.getString("entrance_id");
                if (step != null && !"null".equals(step) && !"".equals(step)) {
                    // There is no break, so when several steps share the entrance ID, the last one
                    // wins. Each step's getEntranceId() must be non-null because equals is called
                    // on it.
                    for (TaskStep ts : tempTask.getSteps()) {
                        if (ts.getEntranceId().equals(step)) this.task = ts;
                    }
                }

                this.description = tempTask.getDescription();
            }

            // 没有对应任务时使用占位任务
            if (this.task == null) {
                task = new TaskStep();
                task.setName("软件");
                task.setStepId("-404");
                TaskInfo tempTask = new TaskInfo();
                tempTask.setId("-404");
                task.setTaskInfo(tempTask);
                description = "";
            }
        }
    }

    /**
     * 获取taskId
     */
    public final String getTaskId() {
        return this.taskId;
    }

    /**
     * 设置收益值
     * @param taskValue 收益值
     */
    public final void setValue(double taskValue) {
        this.value = taskValue;
    }

    /**
     * 设置流水对应的任务的时间毫秒值
     * @param millis 任务日期对应的时间毫秒值
     */
    public final void setTimeMillis(long millis) {
        this.timeMillis = millis;
    }

    /**
     * 设置流水对应的任务步骤
     * @param task 流水对应的任务步骤
     */
    public final void setTask(TaskStep task) {
        this.task = task;
    }

    public final void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 获取任务发生时间(格式为MM/dd)
     */
    public final String getTime() {
        return this.time;
    }

    /**
     * 设置任务发生时间
     */
    public final void setTime(String time) {
        this.time = time;
    }

    public final String getTimeOfDay() {
        return timeOfDay;
    }

    public final void setTimeOfDay(String timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /**
     * 获取流水类型
     */
    public final String getTypeStatus() {
        return this.typeStatus;
    }

    /**
     * Uses the same mapping as the constructor, but an unknown code keeps the previous typeName
     * rather than clearing it. The code is stored only after the name is set.
     */
    public final void setTypeStatus(String typeStatus){
        // 设置类型
        if ("10".equals(typeStatus)) { // 体验任务
            this.typeName = "体验";
        } else if ("20".equals(typeStatus)) { // 签到任务
            this.typeName = "签到";
        } else if ("5".equals(typeStatus)) {
            this.typeName = "体\t验";
        } else if ("30".equals(typeStatus)) { // 新手任务
            this.typeName = "新手";
        } else if ("6".equals(typeStatus)) { // 收徒
            this.typeName = "收徒";
        } else if ("40".equals(typeStatus)) { // 分享
            this.typeName = "分享";
        } else if ("8".equals(typeStatus)) { // 收徒提成
            this.typeName = "收徒提成";
        } else if ("60".equals(typeStatus)) { // 浏览网页
            this.typeName = "浏览网页";
        } else if ("70".equals(typeStatus)) { // 解锁
            this.typeName = "解锁";
        } else if ("501".equals(typeStatus)) { // 多盟
            this.typeName = "多盟体验";
        } else if ("502".equals(typeStatus)) { // 万普
            this.typeName = "万普体验";
        } else if ("503".equals(typeStatus)) { // 点入
            this.typeName = "点入体验";
        }else if ("110".equals(typeStatus)) { // 活动
            this.typeName = "活动";
        }

        if ("90".equals(typeStatus)) { // 好评
            this.typeName = "好评";
        }

        this.typeStatus = typeStatus;
    }

    /**
     * 获取收益值
     */
    public final double getValue() {
        return value;
    }

    public final void setTypeName(String typeName){
        this.typeName = typeName;
    }

    /**
     * 获取流水类型名称
     */
    public final String getTypeName(){
        return this.typeName;
    }

    /**
     * 设置描述
     */
    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * 获取描述
     */
    public final String getDescription() {
        return this.description;
    }

    /**
     * 获取流水对应的任务步骤
     */
    public final TaskStep getTask() {
        return this.task;
    }

    /**
     * 获取原始时间文字(yyyy-MM-dd HH:mm:ss)
     */
    public final String getDateText() {
        return this.dateText;
    }

    /**
     * 获取流水对应任务的平台
     */
    public final String getPlatform() {
        // Returns "" when there is no step or the step has no TaskInfo. The placeholder step from
        // the constructor does carry a TaskInfo, so for it the TaskInfo's own platform value is
        // returned.
        return task == null || task.getTaskInfo() == null ? "" : task.getTaskInfo().getPlatform();
    }

    /**
     * 获取流水对应任务的包名
     */
    public final String getPackageName() {
        // Returns null, not "" as getPlatform does, when there is no step.
        return task == null ? null : task.getPackageName();
    }

    /**
     * 获取流水对应的任务的时间毫秒值
     */
    public final long getTimeMillis() {
        return this.timeMillis;
    }

    /**
     * 获取显示名称
     */

    public final String getDisplayName(){
        // The label depends on typeStatus. Task-backed types wrap the step title in Chinese
        // quotation marks: code "10" with title X gives 体验“X”. The task==null branches only run
        // for records made with the no-arg constructor or after setTask(null).
        String displayName = "";
        // 体验任务
        if ("10".equals(this.typeStatus)) {
            if (task == null) {
                displayName = "体验" + "任务";
            }else {
                displayName = "体验" + "“" + task.getTitle() + "”";
            }
        }
        // 签到任务
        else if ("20".equals(this.typeStatus)) {
            if (task == null) {
                displayName = "签到" + "任务";
            }else {
                displayName = "签到" + "“" + task.getTitle() + "”";
            }
        }

        else if ("5".equals(this.typeStatus)) {
            if (task == null) {
                displayName = "体验" + "任务";
            }else {
                displayName = "体验" + "“" + task.getTitle() + "”";
            }
        }

        // 新手任务
        else if ("30".equals(this.typeStatus)) {
            // New-user entries are named by entranceId rather than by step title: "3" gives the
            // phone-binding label, "2" gives the invite-code label, and any other value gives the
            // generic label.
            if ("3".equals(entranceId)) {
                displayName = "绑定手机号";
            } else if ("2".equals(entranceId)) {
                displayName = "填写邀请码";
            } else {
                displayName = "新手任务";
            }
        }

        // 收徒
        else if ("6".equals(this.typeStatus)) {
            displayName = "收徒收益";
        }

        // 分享
        else if ("40".equals(this.typeStatus)) {
            displayName = "分享任务";
        }

        // 徒弟提成
        else if ("8".equals(this.typeStatus)) {
            displayName = "收徒提成";
        }

        // 浏览网页
        else if ("60".equals(this.typeStatus)) {
            displayName = "浏览网页";
        }

        // 每日解锁
        else if ("70".equals(this.typeStatus)) {
            displayName = "每日解锁";
        }

        // 多盟
        else if ("501".equals(this.typeStatus)) {
            if (task == null) {
                displayName = "多盟体验" + "任务";
            }else {
                // For codes 501 to 503, a step titled 签到任务 or 补收益 collapses to a fixed sign-in
                // label. For example, code 502 with the title 补收益 gives 万普签到体验.
                displayName = !"签到任务".equals(task.getTitle()) && !"补收益".equals(task.getTitle()) ? "多盟" + "体验" + "“" + task.getTitle() + "”" : "多盟签到体验";
            }
        }

        // 万普
        else if ("502".equals(this.typeStatus)) {
            if (task == null) {
                displayName = "万普体验" + "任务";
            }else {
                displayName = !"签到任务".equals(task.getTitle()) && !"补收益".equals(task.getTitle()) ? "万普" + "体验" + "“" + task.getTitle() + "”" : "万普签到体验";
            }
        }

        // 点入
        else if ("503".equals(this.typeStatus)) {
            if (task == null) {
                displayName = "点入体验" + "任务";
            }else {
                displayName = !"签到任务".equals(task.getTitle()) && !"补收益".equals(task.getTitle()) ? "点入" + "体验" + "“" + task.getTitle() + "”" : "点入签到体验";
            }
        }

        // 活动
        else if ("110".equals(this.typeStatus)) {
            if (task == null) {
                displayName = "活动" + "体验";
            }else {
                displayName = "活动" + "“" + task.getTitle() + "”";
            }
        }

        // 好评
        else if ("90".equals(this.typeStatus)) {
            if (task == null) {
                displayName = "好评"+"任务";
            } else {
                displayName = "好评"+"“" + task.getTitle() + "”";
            }
        }

        else {
            // Catch-all for unmapped codes. typeName is null for them when built by the
            // constructor, and string concatenation renders it as "null". task is dereferenced
            // without a check, so this branch relies on task being set.
            displayName = typeName+ "  " +task.getTitle();
        }


        return displayName;
    }

}
