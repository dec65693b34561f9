package com.zentetec.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentalix.tool.R;
import com.zentetec.content.view.MainView;

/**
 * Hosts a MainView inside the layout's "test" container.
 */
public class TestActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout(this, "ssmm_activity_mainactivity")); 
	    RelativeLayout testRelativeLayout = (RelativeLayout)findViewById(R.id(this, "test"));
	    View mainView = new MainView(this).getView();
	    testRelativeLayout.addView(mainView);
	}
	
	
}
