/*
 * Opens a Yes/Cancel confirmation dialog when the restore-defaults preference is clicked, handing
 * itself to both button listeners so they can reach the settings fragment.
 */
package com.solsavia.tictactoe.settings;

import android.preference.Preference;

import com.solsavia.tictactoe.R;

class RestoreDefaultsClickListener implements Preference.OnPreferenceClickListener{

	final SettingsPreferenceFragment settingsFragment;
	
	RestoreDefaultsClickListener(SettingsPreferenceFragment fragment){
		super();
		this.settingsFragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// createDialog takes the message before the title; returning true marks the click as
		// handled.
		SettingsPreferenceFragment.createDialog(
							settingsFragment.getActivity(),
								settingsFragment.getString(R.string.settings_dialog_message_restore_pref),
								settingsFragment.getString(R.string.settings_dialog_title_restore_pref))
							.setPositiveButton(R.string.yes, new ConfirmRestoreClickListener(this))
							.setNegativeButton(R.string.cancel, new CancelRestoreClickListener(this))
						.show();

		return true;
	}
}
