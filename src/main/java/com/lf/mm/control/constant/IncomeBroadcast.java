/*
 * Each process gets its own random suffix when the class loads, for example
 * "sample.BROADCAST_INCOME_ADD-42". Senders and receivers must therefore read this field rather
 * than the literal.
 */
package com.lf.mm.control.constant;

import java.util.Random;

/**
 * 收益广播相关
 */
public final class IncomeBroadcast {
    /**
     * 收益增加广播的action，末尾附加随机数
     */
    public static String INCOME_ADD_ACTION = "sample.BROADCAST_INCOME_ADD";
    static {
        Random r = new Random();
        INCOME_ADD_ACTION += (r.nextInt() + "");
    }
}
