/*
 * Shows the "other" settings screen and keeps three switches and two app-wide flags in step with
 * the shared preferences. onCreate applies defaults once and inflates the screen, and
 * onActivityCreated wires the restore-defaults row. The change listener is registered in onResume
 * and removed in onPause, so key changes are handled only while the fragment is resumed.
 */
package com.solsavia.tictactoe.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.View;

import com.solsavia.tictactoe.App;
import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;

public class SettingsPreferenceFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener{

	public final String tag = this.getClass().getSimpleName();

	public static SettingsPreferenceFragment newInstance(){
		SettingsPreferenceFragment prefsFragment  = new SettingsPreferenceFragment();
		
		Bundle args = new Bundle();

		prefsFragment.setArguments(args);
		
		return prefsFragment;
	}

	/**
	 * Returns the builder rather than a dialog so callers can add buttons before showing it; the
	 * message comes before the title.
	 */
	public static AlertDialog.Builder createDialog(Context context, String message, String title){
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		
		alert.setTitle(title);
		alert.setMessage(message);
				
		return alert;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setHasOptionsMenu(false);

		// false applies the screen's defaults only if they were never applied, leaving existing
		// user values untouched.
		PreferenceManager.setDefaultValues(getActivity(), R.xml.settings_fragment_other, false);
		addPreferencesFromResource(R.xml.settings_fragment_other);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();

		PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
		
		Analytics.trackScreen(getActivity(), tag, 2);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Works because onCreate has already added the preference hierarchy that declares this
		// key.
		Preference restorePref = findPreference("pref_default_settings");
		
		restorePref.setOnPreferenceClickListener(new RestoreDefaultsClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if(key==null) return; // clear() reports itself with a null key
		// Each known key sets its switch from the stored value, so the switch shows that value
		// even when the change came from outside it.
		if(key.equals("pref_analytics")){

			// A missing analytics value counts as enabled; the flag is set first so the event
			// label and the opt-out below both use the new value.
			App.analyticsEnabled = sharedPreferences.getBoolean(key, true);
			
			Analytics.trackEvent(getActivity(),
					tag, 
					new EventBuilder()
						.setCategory("Settings")
						.setAction("Analytics")
						.setLabel(App.analyticsEnabled ? "Enabled" : "Disabled"),
					2);
			
			com.google.android.gms.analytics.GoogleAnalytics.getInstance(getActivity()).setAppOptOut(!App.analyticsEnabled);
			
			Preference pref = findPreference(key);
			((SwitchPreference)pref).setChecked(App.analyticsEnabled);

		}
		else if(key.equals("pref_debug")){
						
			// Debug defaults to off when the key is missing.
			App.debugEnabled = sharedPreferences.getBoolean(key, false);
			
			final Preference pref = findPreference(key);
			((SwitchPreference)pref).setChecked(sharedPreferences.getBoolean(key, false));
			
			Analytics.trackEvent(getActivity(),
					tag,
					new EventBuilder()
						.setCategory("Settings")
						.setAction("Debug")
						.setLabel(App.debugEnabled ? "Enabled" : "Disabled"),
					2);
		}
		else if(key.equals("pref_support_development")){
			
			// Support-development only has its switch synced, defaulting to on, with no flag or
			// event.
			final Preference pref = findPreference(key);
			((SwitchPreference)pref).setChecked(sharedPreferences.getBoolean(key, true));
		}
	}
}
