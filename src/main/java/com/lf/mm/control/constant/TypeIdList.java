/*
 * A fixed list of task type ids, stored as strings and filled once in insertion order when the
 * class loads. It is a synchronized list, so single calls are locked, but iterating it requires
 * holding the list's own lock.
 */
package com.lf.mm.control.constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 任务类型列表
 */
public final class TypeIdList {
    /**
     * 任务类型id列表
     */
    public static final List TYPE_IDS = Collections.synchronizedList(new ArrayList());

    static {
        TYPE_IDS.add("8");
        TYPE_IDS.add("10");
        TYPE_IDS.add("5");
        TYPE_IDS.add("30");
        TYPE_IDS.add("6");
        TYPE_IDS.add("101");
        TYPE_IDS.add("20");
        TYPE_IDS.add("40");
        TYPE_IDS.add("50");
        TYPE_IDS.add("60");
        TYPE_IDS.add("70");
        TYPE_IDS.add("501");
        TYPE_IDS.add("502");
        TYPE_IDS.add("503");
        TYPE_IDS.add("90");
    }
}
