/*
 * Shows a looping loading animation while an interstitial ad loads, then moves on to
 * SettingActivity. onCreate starts the ad load and a 5000 ms timer. When the timer fires, it
 * either shows the ad, whose close callback loads another ad and opens settings, or opens settings
 * at once. Both paths finish this activity, and onDestroy clears the timer so it cannot fire after
 * the activity is gone.
 */
package com.mellefen.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.arrowshapes.fingerprint.screenlock.prank.free.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Loading extends Activity {
	InterstitialAd mInterstitialAd;
	ImageView scan_an;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);
		scan_an = findViewById(R.id.load_anim);
		scan_an.setBackgroundResource(R.drawable.loading_animation);
		// The cast holds only while loading_animation is a frame animation, and start must come
		// after the background has been set.
		AnimationDrawable s_anim = (AnimationDrawable) scan_an.getBackground();
		s_anim.start();
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		requestNewInterstitial();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Loading a fresh ad on close keeps the same instance ready, even though this
				// screen leaves right afterwards.
				requestNewInterstitial();
				startActivity(new Intent(Loading.this, SettingActivity.class));
				finish();
			}
		});
		// --------------------For Loading Time------------------------//
		handler = new Handler();
		// After 5000 ms, show the ad if it has loaded, otherwise open settings directly. Either
		// path ends this screen; leaving it first cancels this in onDestroy.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					startActivity(new Intent(Loading.this,
							SettingActivity.class));
					finish();
				}
			}
		}, 5000L);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Builds a default request and starts an asynchronous load; the timer's isLoaded check reports
	 * whether that load has completed.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
}
