/*
 * Derives two tags by suffixing a source name; for source 万普 they are 万普_single and 万普_step.
 */
package com.lf.mm.control.task.tool;

/**
 * The SDK tags a task source puts on its steps: one for the simple (download) step, one for the
 * deep steps.
 */
public final class TaskSdkSession {

    private final String source;

    TaskSdkSession(String source) {
        this.source = source;
    }

    public final String getTagSingle() {
        return source + "_single";
    }

    public final String getStepTag() {
        return source + "_step";
    }
}
