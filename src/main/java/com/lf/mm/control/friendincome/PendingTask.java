/*
 * Base for asynchronous tasks; it records its creation time for expiry checks and leaves expire to
 * subclasses.
 */
package com.lf.mm.control.friendincome;

/**
 * 表示一个异步任务
 *
 */
public abstract class PendingTask {

    boolean sent;
    
    /**
     * 任务创建的时间
     */
    long createdAt;

	public PendingTask() {
		sent = false;
		createdAt = System.currentTimeMillis();
	}

	public abstract void expire();
}
