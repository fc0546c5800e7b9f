/*
 * Maps a checked difficulty radio button to 1, 2 or 3 in the fragment's difficulty field.
 * loadSettings rechecks the button from that value, and startGame and savePreferences pass it on.
 * Any other id leaves the field unchanged.
 */
package com.solsavia.tictactoe;

import android.widget.RadioGroup;

class DifficultyCheckListener implements RadioGroup.OnCheckedChangeListener {

    final GameSettingsFragment fragment;

    DifficultyCheckListener(GameSettingsFragment gameSettingsFragment) {
        fragment = gameSettingsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.set_difficulty_easy:
                fragment.difficulty = 1;
                break;
            case R.id.set_difficulty_medium:
                fragment.difficulty = 2;
                break;
            case R.id.set_difficulty_hard:
                fragment.difficulty = 3;
                break;
            default:
                break;
        }
    }
}
