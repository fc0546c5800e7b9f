/*
 * Shows the general settings screen from XML without an options menu, and keeps its sound,
 * animation and vibration controls matching the default shared preferences while resumed. The
 * vibration strength list shows its selected entry as its summary, set once the activity exists
 * and refreshed on each change.
 */
package com.solsavia.tictactoe.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.View;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;

public class GeneralFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

//========================================================================
// Fields
//------------------------------------------------------------------------
	public final String tag=getClass().getSimpleName();

//========================================================================
// Creation & Destruction
//------------------------------------------------------------------------
	public static GeneralFragment newInstance() {
		GeneralFragment fragment=new GeneralFragment();
		Bundle arguments=new Bundle();
		fragment.setArguments(arguments);

		return fragment;
	}

//========================================================================
// Overrides (Fragment)
//------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		setHasOptionsMenu(false);

		// The screen is inflated before defaults are written, and setDefaultValues then fills only
		// keys that have no stored value.
		addPreferencesFromResource(R.xml.settings_fragment_general);
		PreferenceManager.setDefaultValues(getActivity(),R.xml.settings_fragment_general,false);
	}

	@Override
	public void onViewCreated(View view,Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// This registration is paired with the unregister in onPause().
		PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);

		Analytics.trackScreen(getActivity(),tag,2);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

		((ListPreference)findPreference("pref_vibrate_strength")).setSummary(((ListPreference)findPreference("pref_vibrate_strength")).getEntry());
	}

	@Override
	public void onPause() {
		super.onPause();
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
	}

//========================================================================
// Overrides (SharedPreferences.OnSharedPreferenceChangeListener)
//------------------------------------------------------------------------
	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,String key) {
		// The defaults here (sound false, animate true, vibrate false, strength "1") match those
		// SettingsActivity.finish uses for the same keys.
		if(key.equals("pref_sound"))
			((SwitchPreference)findPreference(key)).setChecked(sharedPreferences.getBoolean(key,false));
		else if(key.equals("pref_animate"))
			((SwitchPreference)findPreference(key)).setChecked(sharedPreferences.getBoolean(key,true));
		else if(key.equals("pref_vibrate"))
			((SwitchPreference)findPreference(key)).setChecked(sharedPreferences.getBoolean(key,false));
		else if(key.equals("pref_vibrate_strength")){
			((ListPreference)findPreference(key)).setValue(sharedPreferences.getString(key,"1"));
			// Refreshes the summary from the new entry, as onActivityCreated does on start.
			findPreference(key).setSummary(((ListPreference)findPreference(key)).getEntry());
		}
	}
}
