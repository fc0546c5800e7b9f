/*
 * Runs when the user confirms the restore-defaults dialog. It wipes the default shared preferences
 * and writes back the default values of the three settings screens. It then shows a confirmation
 * snackbar in whichever known settings activity hosts the fragment and records the click in
 * analytics. It reaches the fragment and its activity through the RestoreDefaultsClickListener
 * that built it.
 */
package com.solsavia.tictactoe.settings;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;

class ConfirmRestoreClickListener implements DialogInterface.OnClickListener{

	final RestoreDefaultsClickListener parent;
	
	ConfirmRestoreClickListener(RestoreDefaultsClickListener parent){
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Called on positive button click
		PreferenceManager.getDefaultSharedPreferences(parent.settingsFragment.getActivity())
			.edit()
			.clear()
			.commit();
		
        // commit() finishes the wipe synchronously before the refill; passing true makes each
        // screen's defaults be read again even if they were applied before, so every cleared key
        // gets its default back.
        PreferenceManager.setDefaultValues(parent.settingsFragment.getActivity(), R.xml.settings_fragment_advertisement, true);
        PreferenceManager.setDefaultValues(parent.settingsFragment.getActivity(), R.xml.settings_fragment_general, true);
        PreferenceManager.setDefaultValues(parent.settingsFragment.getActivity(), R.xml.settings_fragment_other, true);
		
		// If the host is neither activity type no snackbar appears, but the analytics event below
		// is still recorded.
		if(parent.settingsFragment.getActivity() instanceof SettingsActivity){
			Snackbar.make(
					((SettingsActivity)parent.settingsFragment.getActivity()).getCoordinatorLayout(), 
					R.string.settings_default_settings_restored, 
				   Snackbar.LENGTH_SHORT).show();
		}
		else if(parent.settingsFragment.getActivity() instanceof PreferenceActivity){
			Snackbar.make(
					((PreferenceActivity)parent.settingsFragment.getActivity()).getCoordinatorLayout(), 
					R.string.settings_default_settings_restored, 
				   Snackbar.LENGTH_SHORT).show();
		}
		
		Analytics.trackEvent(parent.settingsFragment.getActivity(), 
						parent.settingsFragment.tag, 
						new EventBuilder()
							.setCategory("Dialog")
							.setAction("Click")
							.setLabel("Default Values"),
						2);
	

	}

}
