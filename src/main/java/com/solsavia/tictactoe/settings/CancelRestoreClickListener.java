/*
 * Handles the Cancel button of the restore-defaults dialog by doing nothing, so no setting
 * changes; the dialog closes on its own.
 */
package com.solsavia.tictactoe.settings;

import android.content.DialogInterface;

class CancelRestoreClickListener implements DialogInterface.OnClickListener{

	final RestoreDefaultsClickListener parent;
	
	CancelRestoreClickListener(RestoreDefaultsClickListener parent){
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Called on negative button click
	}
	
}
