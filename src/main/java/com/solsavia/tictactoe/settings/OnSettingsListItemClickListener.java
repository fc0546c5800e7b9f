/*
 * Callback contract for reacting when a single SettingsListItem in the settings list is clicked.
 */
package com.solsavia.tictactoe.settings;

public interface OnSettingsListItemClickListener {

//========================================================================
// Callback implementation
//------------------------------------------------------------------------
	void onSettingsListItemClick(SettingsListItem listItem);

}
