package com.lf.mm.activity.content;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lf.mm.activity.content.adapter.TomorrowTaskAdapter;
import com.lf.mm.control.AppController;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;

/**
 * Shows tomorrow's tasks in a grid. The header back button closes the screen.
 */
public class TomorryTaskActivity extends QuickActivity { // 明日任务
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "ssmm_activity_tomorry_task_list"));

        gridView = (GridView) $("layout_gridview");

        // 初始化头部信息
        TextView textTitle = (TextView) $("text_head_title");
        textTitle.setText("明日任务");

        View btnBack = $("image_head_back");
        btnBack.setOnClickListener(new FinishOnClickListener(this));

        // The adapter gets the task list as AppController returns it when the screen is created.
        // Nothing in this class reloads it while the screen is open.
        TomorrowTaskAdapter adapter = new TomorrowTaskAdapter(this,
                AppController.getInstance(this).getTomorrowTasks());
        gridView.setAdapter(adapter);
    }
}
