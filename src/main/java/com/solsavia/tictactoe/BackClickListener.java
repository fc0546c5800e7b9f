package com.solsavia.tictactoe;

import android.view.View;

/**
 * Calls finish() on the fragment's getActivity() result when clicked.
 */
class BackClickListener implements View.OnClickListener {

    final GameSettingsFragment fragment;

    BackClickListener(GameSettingsFragment gameSettingsFragment) {
        fragment = gameSettingsFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
