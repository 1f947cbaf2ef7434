/*
 * Holds a ScreenStateReceiver for screen off and on exactly as long as the service exists,
 * registering it in onCreate and removing it in onDestroy.
 */
package com.mellefen.fingerprint;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LockScreenService extends Service {
	BroadcastReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; the service runs only when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Screen off and on reach only receivers registered at run time.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		mReceiver = new ScreenStateReceiver();
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
