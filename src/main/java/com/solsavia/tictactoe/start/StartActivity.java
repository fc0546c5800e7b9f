package com.solsavia.tictactoe.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.solsavia.tictactoe.MainActivity;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;

/**
 * Routing screen with no layout. It opens either the splash screen or the main screen and then
 * finishes itself.
 */
public class StartActivity extends FragmentActivity {

	public final String tag = this.getClass().getSimpleName();
	/**
	 * This method searches for the current shared preference of the version code of the application. The current version
	 * code is fetched from the package and compared with the stored one. If no value is found in the preferences, the
	 * version is considered changed. A changed version code is stored in the preferences.
	 *
	 * @return {@code true} if the version codes are different or the package info could not be read, otherwise {@code false}.
	 */
	public boolean isVersionChanged() {
		// Load the preferences object first.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			// If the package info cannot be read, the failure is reported and the splash screen is
			// shown as if the version had changed.
			Analytics.trackException(this, tag, e, 0);
			return true;
		}
		// Get the version code a assigned the version for the current application.
		int versionCode = info.versionCode;
		// Read the stored version code. If no version code was stored, this means that the app is newly
		// installed or the preferences were cleared.
		int storedVersion = preferences.getInt("pref_current_version", -1);
		// Check if there is a version change and return this flag back.
		boolean versionChanged = versionCode != storedVersion;
		// Update version in SharedPreferences
		if(versionChanged)
			preferences.edit().putInt("pref_current_version", versionCode).apply();
		// Example: stored 5 and installed 6 returns true and stores 6, so the next launch returns
		// false. With nothing stored, the -1 default makes the first launch return true.
		return versionChanged;
	}

	/**
	 * isVersionChanged also writes the new code. Calling it a second time in the same launch would
	 * therefore return false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Check if the version changed. In such a case the user will be directed to the splash screen.
		boolean needToLoad = isVersionChanged();
		// Start the appropriate Activity.
		if(needToLoad)
			startActivity(new Intent(this, SplashScreenActivity.class));
		else
		    startActivity(new Intent(this, MainActivity.class));
		// Track the result
		Analytics.trackEvent(this, tag, new EventBuilder().setCategory("App Result").setAction("Start Activity").setLabel(needToLoad? "Spash Screen" : "Main Activity"), 2);
		// Finish the activity.
		finish();
	}

	@Override
	public void onStart() {
		Analytics.trackScreen(this, tag, 2);
		super.onStart();
	}
}
