/*
 * Builds the step list of one DianRu task from the detail JSON downloaded for it. Display fields
 * come from the ad's JSON object in adInfo, while psize, current and the step array come from the
 * downloaded response. Each step entry becomes a TaskStep attached to the task. Any failure is
 * printed, and the task keeps the steps added before the failing entry, because the same list is
 * set on every pass.
 */
package com.lf.mm.control.task.tool;

import com.lf.controler.tools.StringUtil;
import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadTask;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.control.task.model.TaskStep;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DianRuDownloadListener implements DownloadListener {
    private final TaskInfo taskInfo;
    private final JSONObject adInfo;

    /**
     * The owner argument is not kept.
     */
    DianRuDownloadListener(DianRuTaskTuis owner, JSONObject adInfo, TaskInfo taskInfo) {
        this.adInfo = adInfo;
        this.taskInfo = taskInfo;
    }

    @Override
    public final void onDownloadStart(DownloadTask t) {
    }

    @Override
    public final void onDownloadPause(DownloadTask t) {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask t, int progress) {
    }

    @Override
    public final void onDownloadOver(int result, DownloadTask t, InputStream in) {
        try {
            String json = StringUtil.from(in);
            JSONObject jsonObject = new JSONObject(json);
            String title = adInfo.optString("title");
            String cid = adInfo.optString("cid");
            String adid = adInfo.optString("adid");
            String icon = adInfo.optString("icon");
            String p_name = adInfo.optString("process_name");
            String text2 = adInfo.optString("text2");
            String url = adInfo.optString("url");
            String psize = (String) jsonObject.opt("psize");

            // current counts the finished steps. With current 2, steps 0 and 1 are marked
            // completed and the rest are not. A missing key gives 0, so no step is completed.
            int current = jsonObject.optInt("current");
            int total = jsonObject.optInt("total");
            JSONArray jsonArray = jsonObject.optJSONArray("step");

            List list = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                String score = jo.optString("score");
                // score is in cents, so 150 becomes 1.5. A missing score gives an empty string,
                // which parseDouble rejects, ending the loop.
                double money = Double.parseDouble(score) / 100;
                String note = jo.optString("note");

                TaskStep step = new TaskStep();
                // 步骤编号
                step.setStepId(i + "");
                // 安装包名
                step.setPackageName(p_name);
                // 下载地址
                step.setUrl(url);
                // 收益描述
                step.setMoneyText(money + "");
                // 所属任务
                step.setTask(taskInfo);
                // 任务名称
                step.setName(title);
                // 任务描述
                step.setDescription(note);
                // 任务图标地址
                step.setIconUrl(psize);
                // sdk标识
                step.setSdkTag(title);
                // 广告描述
                step.setSummary(note);

                if (i < current) {
                    step.setCompleted(true);
                } else {
                    step.setCompleted(false);
                }
                // Step 0 is the base step (type code 120, priority -1, after-text). Every later
                // step is a deep step (type code 130) that carries the same text as its hint.
                if (i == 0) {
                    step.setAfterText("ver之后获取" + money + "元");
                    step.setPriority(-1);
                    step.setTypeCode("120");
                } else {
                    step.setTypeCode("130");
                    step.setHint("ver之后获取" + money + "元");
                }
                list.add(step);
                taskInfo.setSteps(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
