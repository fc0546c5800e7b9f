/*
 * Callback contract for reacting when a SettingsListHeader in the settings list is clicked.
 */
package com.solsavia.tictactoe.settings;

public interface OnSettingsListHeaderClickListener {

//========================================================================
// Callback implementation
//------------------------------------------------------------------------
	void onSettingsListHeaderClick(SettingsListHeader listHeader );

}
