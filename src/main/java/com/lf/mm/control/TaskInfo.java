/*
 * Holds a flat record of one task step (ids, type, source, package, version, name, icon, income,
 * completion status and whether the income was posted) so it can be stored and restored as JSON.
 * One constructor copies the values from a TaskStep. The other reads them back from a JSONObject
 * produced by toJson, so both sides must use the same key strings. After creation only the
 * finished status can change, through setFinishedStatus.
 */
package com.lf.mm.control;

import android.util.Log;

import com.lf.mm.control.task.model.TaskStep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通任务信息类
 */
public final class TaskInfo {

    private String sideTaskId; // 侧边任务id

    private String mainTaskId; // 主任务id

    private String taskType; // 任务类型

    private String taskFrom; // 任务来源

    private String taskPackageName; // task包名

    private String taskVersion; // 任务版本

    private String taskName; // 任务名

    private String taskIcon; // 任务图标
    
    private String taskIncome; // 任务收益
    
    /**
     * This is 0 until set, and this class gives its values no meaning of its own.
     */
    private int finishedStatus; // 任务完成状态

    /**
     * This starts false when built from a TaskStep, and only the JSON constructor can make it
     * true.
     */
    private boolean incomeIsPost; // 任务收益是否已经提交服务器
    
    public TaskInfo(TaskStep taskStep) {
        this.sideTaskId = taskStep.getSideTaskId();
        this.mainTaskId = taskStep.getMainTaskId();
        this.taskType = taskStep.getTaskType();
        // The source is read from the step's main task, so the step must have one or this line
        // throws a NullPointerException.
        this.taskFrom = taskStep.getMainTask().getTaskFrom();
        this.taskPackageName = taskStep.getPackageName();
        this.taskVersion = taskStep.getVersion();
        this.taskName = taskStep.getName();
        this.taskIcon = taskStep.getIcon();
        this.taskIncome = taskStep.getIncome();
        
        // Text fields get "" in place of null so toJson always writes every text key. The two ids
        // are copied as they come and may stay null.
        if(this.taskVersion == null) {
            this.taskVersion = "";
        }
        if(this.taskType == null) {
            this.taskType = "";
        }
        if(this.taskFrom == null) {
            this.taskFrom = "";
        }
        if(this.taskPackageName == null) {
            this.taskPackageName = "";
        }
        if(this.taskName == null) {
            this.taskName = "";
        }
        if(this.taskIncome == null) {
            this.taskIncome = "";
        }
        if(this.taskIcon == null) {
            this.taskIcon = "";
        }
    }
    
    public TaskInfo(JSONObject json) {
        // Each key is read on its own, so a missing one keeps the default that the other
        // constructor gives ("" for texts, null ids, which toJson leaves out).
        try {
            sideTaskId = json.optString("side_task_id", null);
            mainTaskId = json.optString("main_task_id", null);
            taskType = json.optString("task_type");
            taskFrom = json.optString("task_from");
            taskPackageName = json.optString("task_package_name");
            // This key spelling must stay identical to the one in toJson, or saved records will
            // not read back.
            taskVersion = json.optString("task_vesion");
            taskName = json.optString("task_name");
            taskIcon = json.optString("task_icon");
            taskIncome = json.optString("task_income");
            // A missing status reads as 0 and a missing flag as false, the same values a record
            // built from a TaskStep starts with.
            finishedStatus = json.optInt("task_finished_status");
            incomeIsPost = json.optBoolean("task_income_is_post");
        } catch (Exception e) {
            Log.e("bbb", "----------   " + e);
            e.printStackTrace();
        }
    }
    
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("side_task_id", sideTaskId);
            json.put("main_task_id", mainTaskId);
            json.put("task_type", taskType);
            json.put("task_from", taskFrom);
            json.put("task_package_name", taskPackageName);
            json.put("task_vesion", taskVersion);
            json.put("task_name", taskName);
            json.put("task_icon", taskIcon);
            json.put("task_income", taskIncome);
            json.put("task_finished_status", finishedStatus);
            json.put("task_income_is_post", incomeIsPost);
        } catch (JSONException e) {
            Log.e("bbb", "----------   " + e);
            e.printStackTrace();
        }
        
        return json;
    }
    
    public String getSideTaskId() {
        return sideTaskId;
    }

    public String getMainTaskId() {
        return mainTaskId;
    }
    
    public String getTaskType() {
        return taskType;
    }
    
    public String getTaskFrom() {
        return taskFrom;
    }
    
    public void setFinishedStatus(int finishedStatus) {
        this.finishedStatus = finishedStatus;
    }
    
    public int getFinishedStatus() {
        return finishedStatus;
    }
}
