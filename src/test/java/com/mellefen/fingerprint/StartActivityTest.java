/*
 * Robolectric tests for the StartActivity lock screen: window flags and clock text on creation,
 * the pressed thumb, scan bar and vibration on touch, and how key presses and thumb releases
 * decide when it finishes. The helpers build activities with setup, send key-down events and post
 * raw touch events to the thumb view. In these tests a finish only follows a volume key press,
 * then either a quick tap or a third full scan.
 */
package com.mellefen.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.arrowshapes.fingerprint.screenlock.prank.free.R;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private static StartActivity start() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	/**
	 * Only ACTION_DOWN is sent; the assertion checks whether dispatchKeyEvent reports the key as
	 * consumed.
	 */
	private static void key(StartActivity activity, int keyCode, boolean consumed) {
		assertEquals(consumed, activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
	}

	private static void touch(StartActivity activity, int action) {
		long now = SystemClock.uptimeMillis();
		// The event is at (0, 0) with no meta state; only the action is exercised.
		activity.imgViewThumb.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}

	/** Releases the thumb before the scan bar starts: the bar's offset is still 0. */
	private static void tap(StartActivity activity) {
		touch(activity, MotionEvent.ACTION_DOWN);
		touch(activity, MotionEvent.ACTION_UP);
	}

	/** Holds the thumb while the scan bar sweeps once and turns back (slide lasts 1000 ms), then releases it. */
	private static void scan(StartActivity activity) {
		touch(activity, MotionEvent.ACTION_DOWN);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		touch(activity, MotionEvent.ACTION_UP);
	}

	@Test
	public void showsDateAndTwelveHourTimeOverKeyguard() {
		// A zone in which it is now exactly midnight or noon: Calendar.HOUR is 0.
		TimeZone.setDefault(new SimpleTimeZone(-(int) (System.currentTimeMillis() % 43200000L), "noon"));
		// The activity reads the clock during setup, so the zone is needed only for start() and is
		// then reset to the system default.
		StartActivity activity = start();
		TimeZone.setDefault(null);
		int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		assertEquals(flags, activity.getWindow().getAttributes().flags & flags);
		// Hour 0 in the 12-hour calendar is shown as 12, with two-digit minutes.
		assertEquals("12:00", activity.txtTime.getText().toString());
		assertTrue(activity.txtAmPm.getText().toString().matches("AM|PM"));
		// Matches a full weekday name, " , ", a three-letter month and a four-digit year.
		assertTrue(activity.txtDate.getText().toString().matches("[A-Z][a-z]+day , [A-Z][a-z]{2} \\d{4}"));
		assertNotNull(activity.face);
		assertEquals(activity.face, activity.txtTime.getTypeface());
	}

	@Test
	public void touchShowsPressedScansAndVibrates() {
		StartActivity activity = start();
		touch(activity, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.finger_selector, shadowOf(activity.imgViewThumb.getDrawable()).getCreatedFromResId());
		// 50 ms is enough for the bar animation to start and for a 100 ms vibration to be
		// recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(activity.imgViewBar.getAnimation().hasStarted());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.finger, shadowOf(activity.imgViewThumb.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void armedQuickReleaseFinishesAndCyclesHScreen() {
		// One preference file persists across the three activities, so successive armed taps leave
		// h_Screen at 3, then 2, then 1.
		for (int expected : new int[] { 3, 2, 1 }) {
			StartActivity activity = start();
			key(activity, KeyEvent.KEYCODE_VOLUME_DOWN, true);
			tap(activity);
			assertTrue(activity.isFinishing());
			assertEquals(expected, RuntimeEnvironment.getApplication()
					.getSharedPreferences("S_Preference", Context.MODE_PRIVATE).getInt("h_Screen", 0));
		}
	}

	@Test
	public void armedThirdRepeatedScanFinishes() {
		StartActivity activity = start();
		key(activity, KeyEvent.KEYCODE_VOLUME_UP, true);
		scan(activity);
		scan(activity);
		// Two repeated scans are not enough; the third finishes the activity.
		assertFalse(activity.isFinishing());
		scan(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void keysAreConsumedButPowerAndOnlyVolumeArms() {
		StartActivity activity = start();
		// Power returns false so the system still handles it; back is consumed but, as the next
		// tap shows, does not arm the thumb.
		key(activity, KeyEvent.KEYCODE_POWER, false);
		key(activity, KeyEvent.KEYCODE_BACK, true);
		tap(activity);
		assertFalse(activity.isFinishing());
		key(activity, KeyEvent.KEYCODE_VOLUME_UP, true);
		tap(activity);
		assertTrue(activity.isFinishing());
	}
}
