/*
 * Shows a full-screen clock over the lock screen with a thumb image; holding the thumb plays a
 * sliding bar animation, and releasing it decides whether the activity finishes. The bar
 * animation's end listener stores its final vertical translation in offset and position. The touch
 * listener's release branch combines these with checkCounter, barRepeated and elapsedTime to
 * choose between unlocking and resetting. The key handlers set keyPressed, which gates every
 * finish() call, and a short-offset unlock rotates the h_Screen preference.
 */
package com.mellefen.fingerprint;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.arrowshapes.fingerprint.screenlock.prank.free.R;

import java.util.Calendar;
import java.util.Locale;

public class StartActivity extends Activity {
	Activity act;
	/**
	 * animBar plays while the thumb is held, animBarBack is attached after a failed release, and
	 * animDown is cancelled on each press.
	 */
	private Animation animBar = null, animBarBack = null, animDown = null;
	SharedPreferences h_ScreenPref;
	ImageView locker;
	ImageView imgViewBar, imgViewThumb;
	Button buttonClick;
	TextView txtDate, txtTime, txtErrorDialog, txtAmPm;
	/**
	 * Times are currentTimeMillis cast to int; only differences are used, so the gap stays correct
	 * as long as it fits in an int.
	 */
	int timeSecond1, lastDownTime, elapsedTime, previousDownTime;
	/**
	 * checkCounter counts failed releases in the current attempt, barRepeated becomes 1 once
	 * animBar repeats, and position adds up offsets across releases.
	 */
	int barRepeated, checkCounter, position, offset, timeHour, timeSecond;
	Typeface face;
	/**
	 * Stays 0 until a home or volume key is seen; nothing in this class sets it back to 0.
	 */
	int keyPressed = 0;
	public static Context ctx;
	String fileName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SHOW_WHEN_LOCKED lets this screen appear over the keyguard, while KEEP_SCREEN_ON and
		// FULLSCREEN keep it lit and cover the status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_start);
		h_ScreenPref = getSharedPreferences("S_Preference", MODE_PRIVATE);
		h_ScreenPref.getInt("h_Screen", 1);
		// createFromAsset throws if the font file is absent, so this asset must ship with the app.
		face = Typeface.createFromAsset(getAssets(), "HelveticaNeue-Thin.otf");
		barRepeated = 0;
		checkCounter = 0;
		position = 0;
		locker = findViewById(R.id.locker);
		locker.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		animBar = AnimationUtils.loadAnimation(this, R.anim.slide);
		animBarBack = AnimationUtils.loadAnimation(this, R.anim.back);
		animDown = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.down);
		imgViewThumb = findViewById(R.id.imageViewThumb);
		imgViewBar = findViewById(R.id.imageViewBar);
		txtDate = findViewById(R.id.tvDate);
		txtTime = findViewById(R.id.tvTime);
		txtAmPm = findViewById(R.id.textView1);
		// Runs once, so the clock shows the time at creation and is not refreshed afterwards.
		dateAndTime();
		final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		elapsedTime = 0;
		// Seeds lastDownTime so the first press adds the time since creation to elapsedTime.
		lastDownTime = (int) System.currentTimeMillis();
		imgViewThumb.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
			@TargetApi(Build.VERSION_CODES.FROYO)
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imgViewThumb.setImageResource(R.drawable.finger_selector);
					animDown.cancel();
					barRepeated = 0;
					imgViewBar.setAnimation(animBar);
					imgViewBar.startAnimation(animBar);
					// elapsedTime grows by the gap between presses; presses 2000 ms and then 3500
					// ms apart give 5500, still under the 6000 ms limit.
					previousDownTime = lastDownTime;
					lastDownTime = (int) System.currentTimeMillis();
					elapsedTime = elapsedTime + (lastDownTime - previousDownTime);
					break;
				case MotionEvent.ACTION_UP:
					imgViewThumb.setImageResource(R.drawable.finger);
					// offset and position are written by animBar's onAnimationEnd; the checks
					// below read whatever values that listener last stored.
					animBar.cancel();
					vibrator.cancel();
					Transformation transformation = new Transformation();
					long currentTime = AnimationUtils.currentAnimationTimeMillis();
					float[] matrix = new float[9];
					animBar.getTransformation(currentTime, transformation);
					transformation.getMatrix().getValues(matrix);
					// position adds offset to the stored end value; if the listener set both to
					// 900, position becomes 1800 and passes the 1700 test.
					position = position + offset;
					// Unlock needs one of two things. Either the third release comes within 6000
					// ms with the bar far enough (position >= 1700) or repeated, or the release
					// offset is 0..20. finish() runs only after a home or volume key has set
					// keyPressed to 1.
					if ((elapsedTime <= 6000 && checkCounter == 2
							&& (position >= 1700 || barRepeated == 1))
							|| (offset >= 0 && offset <= 20)) {
						elapsedTime = 0;
						if (keyPressed == 1) {
							finish();
						}
					}
					// After the third release in a row (checkCounter already 2), the counters
					// restart whether or not the unlock test passed.
					if (checkCounter >= 2) {
						checkCounter = 0;
						elapsedTime = 0;
						barRepeated = 0;
					}
					// An attempt that has run for 6000 ms or more also restarts; for example,
					// elapsedTime 6500 with checkCounter 1 clears all three values.
					if (checkCounter <= 2 && elapsedTime >= 6000) {

						checkCounter = 0;
						elapsedTime = 0;
						barRepeated = 0;
					}
					// An offset of 0..20 counts as a direct unlock: break leaves the switch before
					// the failure branch can increment checkCounter.
					if(offset>=0&&offset<=20){
						checkCounter=-1;
						barRepeated = 0;
						if (keyPressed == 1) {
							// With a key pressed, h_Screen cycles 1 to 3, 3 to 2, then 2 to 1; a
							// missing key reads as 1, and values outside 1..3 are left unchanged.
							if(h_ScreenPref.getInt("h_Screen", 1)==1){
								SharedPreferences.Editor editor = h_ScreenPref.edit();
								editor.putInt("h_Screen", 3);
								// commit writes synchronously, so the new value is stored before
								// finish runs.
								editor.commit();
							}else if(h_ScreenPref.getInt("h_Screen", 1)==2||h_ScreenPref.getInt("h_Screen", 1)==3) {
								int value = h_ScreenPref.getInt("h_Screen", 1) - 1;
								SharedPreferences.Editor editor = h_ScreenPref.edit();
								editor.putInt("h_Screen", value);
								editor.commit();
							}
							finish();
						}
						break;
					}else{
						// A release outside 0..20 counts as a failed try and attaches animBarBack
						// to the bar without starting it.
						checkCounter++;
						imgViewBar.setAnimation(animBarBack);	
					}
					break;
			}
				// Returning true consumes every touch, so the thumb keeps receiving the rest of
				// the gesture, including the up event.
				return true;
			}
		});
		animDown.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
			}
		});
		animBar.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				// Each fresh start clears barRepeated and vibrates for 100 ms; the release branch
				// cancels the vibration.
				barRepeated = 0;
				vibrator.vibrate(100);
			}
			public void onAnimationRepeat(Animation animation) {
				// A repeat means the bar finished one cycle while held, which alone satisfies the
				// third-release test.
				barRepeated = 1;
			}
			public void onAnimationEnd(Animation animation) {
				Transformation transformation = new Transformation();
				long currentTime = AnimationUtils.currentAnimationTimeMillis();
				float[] matrix = new float[9];
				animBar.getTransformation(currentTime, transformation);
				transformation.getMatrix().getValues(matrix);
				// Offset and position are the bar's y shift in pixels when it ends.
				offset = (int) matrix[Matrix.MTRANS_Y];
				position = (int) matrix[Matrix.MTRANS_Y];
				imgViewBar.setVisibility(ImageView.VISIBLE);
			}
		});
	}
	/**
	 * Formats the current date as weekday, short month and year, and the time in 12-hour form with
	 * a separate AM/PM label, using US English names.
	 */
	private void dateAndTime() {

		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		String Month = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT,
				Locale.US);
		String Day = cal.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.LONG, Locale.US);
		String amPm = cal.getDisplayName(Calendar.AM_PM, Calendar.SHORT,
				Locale.US);

		int Minutes = cal.get(Calendar.MINUTE);

		// HOUR is the 12-hour field, 0..11, so noon and midnight give 0, which getHourFormate
		// shows as 12.
		int Hour = cal.get(Calendar.HOUR);
		String Date = Day + " , " + Month + " " + year;
		String Time = getHourFormate(Hour) + ":"
				+ getMinute_SecondFormate(Minutes);

		txtDate.setTypeface(face);
		txtTime.setTypeface(face);
		txtAmPm.setTypeface(face);

		txtAmPm.setText(amPm);
		txtDate.setText(Date);
		txtTime.setText(Time);
	}

	/**
	 * Pads 1..9 to two digits and maps 0 to 12; 7 gives "07" and 11 gives "11", while negative
	 * input returns an empty string.
	 */
	private String getHourFormate(int no) {
		String n = "";
		if (no < 10 && no >= 1)
			n = String.format("0%s", no);
		if (no >= 10) {
			n = String.valueOf(no);
		}
		if (no == 0) {
			n = String.valueOf(12);

		}
		return n;
	}

	/**
	 * Pads 0..9 with a leading zero, so 5 gives "05"; negative input returns an empty string.
	 */
	private String getMinute_SecondFormate(int no) {
		String n = "";
		if (no < 10 && no >= 0)
			n = String.format("0%s", no);

		if (no >= 10) {
			n = String.valueOf(no);
		}
		return n;
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key is consumed. Home and volume keys set keyPressed to 1, which lets a touch
		// release finish the activity.
		if (keyCode == KeyEvent.KEYCODE_POWER || keyCode == KeyEvent.KEYCODE_CAMERA) {

		} else if(keyCode == KeyEvent.KEYCODE_HOME){
				keyPressed = 1;
		}else{
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				keyPressed = 1;
			}
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				keyPressed = 1;
			}
		}
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key except power is reported as handled without reaching super. Volume keys set
		// keyPressed to 1.
		boolean handled = true;

		if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {
			handled = false;
		} else if(event.getKeyCode() == KeyEvent.KEYCODE_HOME){
		
		}else{
			if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
					|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
				 keyPressed = 1;
			}
		}
	
		return handled;
	}

}
