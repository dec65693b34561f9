/*
 * Polls from a background thread whether the step's package is installed. The completion is handed
 * to DianRuTaskTuis's handler, so setCompleted and the listener run on that handler's thread.
 */
package com.lf.mm.control.task.tool;

import com.lf.controler.tools.ApkUtil;
import com.lf.mm.control.task.StepCallbackHolder;

/**
 * Started after a DianRu ad click: checks every 3 s (at most 30 min) whether the clicked step's
 * app is installed, then reports the step complete on the main thread.
 */
final class ClickReportThread extends Thread {

    volatile StepCallbackHolder holder;
    private final DianRuTaskTuis owner;

    ClickReportThread(DianRuTaskTuis owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 600 rounds of 3000 ms make 1,800,000 ms. After the last round the thread ends with no
        // error reported.
        for (int i = 0; i < 600; i++) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupt stops polling without reporting anything.
                return;
            }
            // holder is volatile and can be replaced; reading it once per round keeps the check
            // and the report on the same step.
            final StepCallbackHolder h = holder;
            if (ApkUtil.isInstall(owner.getContext(), h.taskInfo.getPackageName())) {
                owner.handler.post(new Runnable() {
                    public void run() {
                        h.taskInfo.setCompleted(true);
                        if (h.listener != null) {
                            h.listener.onTaskComplete(h.taskInfo);
                        }
                    }
                });
                return;
            }
        }
    }
}
