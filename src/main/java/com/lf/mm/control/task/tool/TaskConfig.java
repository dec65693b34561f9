/*
 * Process-wide holder for the current user's id and key, reached through the single instance that
 * getInstance creates on first use. Both values are null until their setters run, and nothing here
 * validates them.
 */
package com.lf.mm.control.task.tool;

public final class TaskConfig {

    /** 单例中持有的唯一示例对象 */
    private static TaskConfig instance = null;

    /** 外界不能用new的方式实例化类,保证单例中持有的对象都是同一份 */
    private TaskConfig() {
    }

    /**
     * 获取单例操作对象
     *
     * @return TaskConfig
     */
    public final static TaskConfig getInstance() {
        if (instance == null) {
            instance = new TaskConfig();
        }
        return instance;
    }

    /**
     * Values last until they are overwritten, because the only instance is held in a static field.
     */
    private String userId;

    private String userKey;

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the userId
     */
    public final String getUserId() {
        return userId;
    }

    public final void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    /**
     * @return the userKey
     */
    public final String getUserKey() {
        return userKey;
    }
}
