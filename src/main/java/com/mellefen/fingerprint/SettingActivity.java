/*
 * One checkbox decides whether LockScreenService runs: its state is kept under "checkbox" in the
 * private "SettingPreference" file, the service is started on open when the box is on, and each
 * toggle saves the new state and then starts or stops the service.
 */
package com.mellefen.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.arrowshapes.fingerprint.screenlock.prank.free.R;

public class SettingActivity extends Activity {
	CheckBox checkBox;
	SharedPreferences checkboxPrefrence;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		checkboxPrefrence = getSharedPreferences("SettingPreference", MODE_PRIVATE);
		checkBox = findViewById(R.id.checkBox);
		// A missing "checkbox" key counts as on, as BootComRece reads it.
		checkBox.setChecked(checkboxPrefrence.getBoolean("checkbox", true));
		// Android keeps a single instance of a started service, so reopening with the box on does
		// not duplicate it.
		if (checkBox.isChecked()) {
			startService(new Intent(this, LockScreenService.class));
		}
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = checkboxPrefrence.edit();
				editor.putBoolean("checkbox", isChecked);
				// commit writes synchronously, so the stored value matches the box before the
				// service changes.
				editor.commit();
				Intent myIntent = new Intent(SettingActivity.this, LockScreenService.class);
				if (isChecked) {
					startService(myIntent);
				} else {
					stopService(myIntent);
				}
			}
		});
	}
}
