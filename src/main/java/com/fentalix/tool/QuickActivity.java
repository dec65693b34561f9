/*
 * Activity base whose $ method returns findViewById's result for the id that R.id gives for this
 * activity and string.
 */
package com.fentalix.tool;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class QuickActivity extends FragmentActivity{

	public View $(String id){
		return findViewById(R.id(this, id));
	}
}
