/*
 * Forwards a click on the start button to the fragment's startGame, which builds and launches the
 * BoardActivity intent.
 */
package com.solsavia.tictactoe;

import android.view.View;

class StartGameClickListener implements View.OnClickListener {

    final GameSettingsFragment fragment;

    StartGameClickListener(GameSettingsFragment gameSettingsFragment) {
        fragment = gameSettingsFragment;
    }

    @Override
    public void onClick(View v) {
        // All intent building happens in startGame, which reads the fragment's current fields and
        // name inputs.
        fragment.startGame();
    }
}
