/*
 * Starts LockScreenService whenever a broadcast arrives, unless the saved setting flag turns it
 * off.
 */
package com.mellefen.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootComRece extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences checkboxPrefrence = context.getSharedPreferences(
				"SettingPreference", Context.MODE_PRIVATE);
		// A missing key reads as true, so the service starts until the flag is stored as false.
		boolean checkBox = checkboxPrefrence.getBoolean("checkbox", true);
		if (checkBox) {
			Intent myIntent = new Intent(context, LockScreenService.class);
			context.startService(myIntent);
		}
	}

}
