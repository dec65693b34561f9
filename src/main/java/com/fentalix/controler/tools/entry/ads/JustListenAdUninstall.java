/*
 * Listens for package removals and looks up the removed package in the installation log that
 * AdManager.onInstall writes. When the package is found, it deletes the entry and records an
 * uninstall event for the ad id.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lf.tools.datacollect.DataCollect;
import com.fentalix.tool.R;

public class JustListenAdUninstall extends BroadcastReceiver   
{   
	@Override
	public void onReceive(Context context, Intent intent)   
	{    
		String dataString = intent.getDataString();
		String action = intent.getAction();
		SharedPreferences sp = context.getSharedPreferences("lf_myad_installation_log", Context.MODE_PRIVATE);
		if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			// The data string has the form "package:<name>", which is exactly the key AdManager
			// stores. Packages that were never logged return "" and are skipped.
			String result = sp.getString(dataString, "");
			if (!result.equals("")) {
				// Removing the entry first means a second removal broadcast for the same package
				// logs nothing.
				sp.edit().remove(dataString).commit();
				
				String category = context.getString(R.string(context, "module_ggtj"));
				DataCollect.getInstance(context).onceEvent(category, result, "uninstall");
				
				DataCollect.getInstance(context).justAddSelfDCBugIsDeprecated("", result + "");
			}
		}
	}   
}
