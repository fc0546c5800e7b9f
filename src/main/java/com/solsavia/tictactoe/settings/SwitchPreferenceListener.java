/*
 * Keeps a switch widget and its SwitchCompatPreference in step: when the change listener rejects
 * the new value the button is flipped back, otherwise the preference records it.
 */
package com.solsavia.tictactoe.settings;

import android.widget.CompoundButton;

class SwitchPreferenceListener implements CompoundButton.OnCheckedChangeListener {
    final SwitchCompatPreference preference;

    SwitchPreferenceListener(SwitchCompatPreference switchPreference) {
        preference = switchPreference;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!preference.callChangeListener(isChecked))
            buttonView.setChecked(!isChecked);
        else
            preference.setChecked(isChecked);
    }
}
