/*
 * Hosts a MainView inside the layout's test container and recycles it when the activity is
 * destroyed.
 */
package com.zentetec.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentalix.tool.R;
import com.zentetec.content.view.MainView;

public class TestActivity extends Activity{
	private MainView main;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout(this, "ssmm_activity_mainactivity")); 
	    RelativeLayout testRelativeLayout = (RelativeLayout)findViewById(R.id(this, "test"));
	    // The view is built with the activity as its context and added as a child of the
	    // container.
	    main = new MainView(this);
	    View mainView = main.getView();
	    testRelativeLayout.addView(mainView);
	}

	@Override
	protected void onDestroy() {
		// Recycled before super.onDestroy, while the activity is still alive.
		main.recycle();
		super.onDestroy();
	}
	
	
}
