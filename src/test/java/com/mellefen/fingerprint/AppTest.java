/*
 * Each test triggers the app through an Android entry point and then pops the intents Robolectric
 * recorded, one per getNext call on the ShadowApplication queue, so assertNull means nothing
 * further was started or stopped since the last pop. Settings are checked in the same
 * "SettingPreference" file that SettingActivity writes.
 */
package com.mellefen.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** Launch, settings, the lock service and the receivers, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	Application app = RuntimeEnvironment.getApplication();
	ShadowApplication shadowApp = shadowOf(app);
	SharedPreferences prefs = app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

	@Test
	public void launcherShowsSplashThenAdThenSettings() {
		// The launcher intent must resolve to Loading, so the manifest's launcher entry is covered
		// too.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertFor(Loading.class, launch);
		Loading loading = Robolectric.buildActivity(Loading.class, launch).setup().get();
		assertTrue(((AnimationDrawable) loading.scan_an.getBackground()).isRunning());
		assertTrue(loading.mInterstitialAd.isLoaded());
		// The hand-off happens at 5000 ms: after 4900 the splash is still open, and the next 100
		// ms crosses the deadline and queues SettingActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(loading.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFor(SettingActivity.class, shadowApp.getNextStartedActivity());
		assertTrue(loading.isFinishing());
		// Backing out of the splash early leaves nothing to open later.
		ActivityController<Loading> left = Robolectric.buildActivity(Loading.class, launch).setup();
		left.get().onBackPressed();
		// Once destroyed, the abandoned splash queues no activity even after a full 5000 ms.
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertNull(shadowApp.getNextStartedActivity());
	}

	@Test
	public void settingSwitchesLockServiceOffAndOn() {
		// With no stored "checkbox" key the box starts checked, so setup alone starts the service.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(setting.checkBox.isChecked());
		assertFor(LockScreenService.class, shadowApp.getNextStartedService());
		setting.checkBox.performClick();
		assertFalse(prefs.getBoolean("checkbox", true));
		assertFor(LockScreenService.class, shadowApp.getNextStoppedService());
		// A fresh activity reads the stored false, so the box is unchecked and no start is queued.
		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(setting.checkBox.isChecked());
		assertNull(shadowApp.getNextStartedService());
		setting.checkBox.performClick();
		assertTrue(prefs.getBoolean("checkbox", false));
		assertFor(LockScreenService.class, shadowApp.getNextStartedService());
	}

	/**
	 * Intents are matched by their explicit component's class name.
	 */
	private static void assertFor(Class<?> component, Intent intent) {
		assertEquals(component.getName(), intent.getComponent().getClassName());
	}

	/**
	 * Idling the main looper delivers the broadcast to registered receivers before the caller
	 * asserts.
	 */
	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void runningServiceLocksOnScreenOffUntilDestroyed() {
		// create registers the screen receiver; startCommand(0, 1) delivers a start with no flags
		// and start id 1.
		ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class)
				.create().startCommand(0, 1);
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertFor(StartActivity.class, shadowApp.getNextStartedActivity());
		// destroy unregisters the receiver, so the second screen-off reaches nothing.
		service.destroy();
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(shadowApp.getNextStartedActivity());
	}

	@Test
	public void bootStartsServiceUnlessSettingIsOff() {
		// Boot reaches a receiver without any service running; with the key absent it starts the
		// service, and an explicit false suppresses it.
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertFor(LockScreenService.class, shadowApp.getNextStartedService());
		prefs.edit().putBoolean("checkbox", false).commit();
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowApp.getNextStartedService());
	}

	@Test
	public void screenStateTracksScreenAndStartsLockScreen() {
		// Calls onReceive directly, bypassing registration, to check the static wasScreenOn flag
		// and the flags on the started intent.
		ScreenStateReceiver receiver = new ScreenStateReceiver();
		receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		assertFalse(ScreenStateReceiver.wasScreenOn);
		Intent started = shadowApp.getNextStartedActivity();
		assertFor(StartActivity.class, started);
		// NEW_TASK is required because the activity is started from a non-activity context.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue(ScreenStateReceiver.wasScreenOn);
		assertNull(shadowApp.getNextStartedActivity());
		// A boot action, like screen off, starts the lock screen.
		receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertFor(StartActivity.class, shadowApp.getNextStartedActivity());
	}
}
