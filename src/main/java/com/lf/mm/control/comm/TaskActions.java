package com.lf.mm.control.comm;

/**
 * 任务动作类
 */
public final class TaskActions {
    /**
     * 任务被完成
     */
    public static String TASK_FINISHED = "finished_task";
    
    /**
     * 任务墙任务被完成
     */
    public static String WALL_TASK_FINISHED = "finished_wall_task";
}
