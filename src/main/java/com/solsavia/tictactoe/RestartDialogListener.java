/*
 * Handles Restart in the game-over dialog by resetting the board, animated or not according to
 * pref_animate (default true); the scores carry over, since resetBoard does not touch them.
 */
package com.solsavia.tictactoe;

import android.content.DialogInterface;

class RestartDialogListener implements DialogInterface.OnClickListener {

	final BoardFragment bfragment;

	RestartDialogListener(BoardFragment bfragment){
		this.bfragment = bfragment;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean animate = bfragment.prefs.getBoolean("pref_animate", true);
        bfragment.resetBoard(animate);
    }

}
