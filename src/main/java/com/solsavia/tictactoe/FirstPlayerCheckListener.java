/*
 * Maps a checked first-player radio button to the code 19, 20 or 21 in the fragment's firstPlayer
 * field, using the same codes loadSettings uses to recheck the button. Any id not listed leaves
 * the field as it was.
 */
package com.solsavia.tictactoe;

import android.widget.RadioGroup;

class FirstPlayerCheckListener implements RadioGroup.OnCheckedChangeListener {

    final GameSettingsFragment fragment;

    FirstPlayerCheckListener(GameSettingsFragment gameSettingsFragment) {
        fragment = gameSettingsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.set_x_first:
                fragment.firstPlayer = 19;
                break;
            case R.id.set_o_first:
                fragment.firstPlayer = 20;
                break;
            case R.id.set_x_o_random:
                fragment.firstPlayer = 21;
                break;
            default:
                break;
        }
    }
}
