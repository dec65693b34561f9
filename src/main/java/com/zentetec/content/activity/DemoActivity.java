/*
 * Shows the activity_demo layout, looked up by name, with no further setup.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fentalix.tool.R;

public class DemoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "activity_demo"));
    }
}
