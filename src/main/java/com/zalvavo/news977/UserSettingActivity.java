/*
 * Shows the preference screen built from the settings XML resource and, while it is visible,
 * reacts to changes of the enable_notification preference by registering or unregistering with
 * PushManager. onResume attaches the activity as a shared-preference listener and onPause detaches
 * it, so onSharedPreferenceChanged runs only between those two calls. The action bar's home button
 * closes the screen.
 */
package com.zalvavo.news977;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.groboot.pushapps.PushManager;

public class UserSettingActivity extends SherlockPreferenceActivity
									implements SharedPreferences.OnSharedPreferenceChangeListener{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window is built with it.
		setTheme(R.style.Theme_Black_theme);
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.settings);
		getListView().setBackgroundColor(Color.TRANSPARENT); 
        getListView().setCacheColorHint(Color.TRANSPARENT); 
        // The white background set here replaces the transparent one set just above, while the
        // transparent cache hint stays.
        getListView().setBackgroundColor(Color.WHITE); 
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Listens only while the screen is shown, so the switch acts at once.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		PushManager mPushManager = PushManager.getInstance(getApplicationContext());
		Toast.makeText(getApplicationContext(), "Changed", Toast.LENGTH_SHORT).show();
		// A missing enable_notification value reads as true, so registering is the default, and
		// any other key only shows the generic toast.
		if (key.equals("enable_notification")) {
			if (sharedPreferences.getBoolean("enable_notification", true)){
				mPushManager.register();
				Toast.makeText(getApplicationContext(), "Notification Enabled", Toast.LENGTH_SHORT).show();
			}
			else{
				mPushManager.unregister();
				Toast.makeText(getApplicationContext(), "Notification Disabled", Toast.LENGTH_SHORT).show();
				
			}
		}
	}

}
