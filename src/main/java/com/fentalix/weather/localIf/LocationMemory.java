package com.fentalix.weather.localIf;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Location memory backed by "SharedPreferences"
 */
public class LocationMemory {
	// SharePreference instance
	private SharedPreferences mSp;	

	/**
	 * @param context
	 */
	public LocationMemory(Context context) {
		// The application context means every instance reads and writes the same "location" file.
		mSp = context.getApplicationContext().getSharedPreferences("location", Context.MODE_PRIVATE);
	}
	
	/**
	 * get location memory
	 * 
	 * @param context
	 */
	public Location getMemory(Context context) {
		// Keys that are missing come back as null, so a null city code means no location has been
		// stored yet.
		Location loc = new Location();
		try {
			loc.setCity(mSp.getString("City", null));
			loc.setCityCode(mSp.getString("CityCode", null));
			loc.setValidateTime(mSp.getString("ValidateTime", null));
			loc.setCurrentTime(mSp.getString("CurrentTime", null));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return loc;
	}

	/**
	 * Set location memory
	 * 
	 * @param loca
	 */
	public void setMemory(Location loca) {
		SharedPreferences.Editor editor = mSp.edit();
		editor.putString("City", loca.getCity());
		editor.putString("CityCode", loca.getCityCode());
		editor.putString("ValidateTime", loca.getValidateTime());
		editor.putString("CurrentTime", loca.getCurrentTime());	
		// commit() writes synchronously and blocks the calling thread until the data is stored.
		editor.commit();
	}

}
