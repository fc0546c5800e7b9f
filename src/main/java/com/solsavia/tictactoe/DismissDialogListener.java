/*
 * Handles the OK button of the game-over dialog by doing nothing, so the dialog just closes and
 * the finished game stays locked at turn 9 until a new game or restart.
 */
package com.solsavia.tictactoe;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{

	final BoardFragment bfragment;

	DismissDialogListener(BoardFragment bfragment){
		this.bfragment = bfragment;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
