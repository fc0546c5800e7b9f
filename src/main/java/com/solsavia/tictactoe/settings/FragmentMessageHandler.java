/*
 * Receives messages for a preference fragment on the thread whose Looper created the handler:
 * message 1 rebinds the fragment's preferences, message 2 makes its list view take focus, and
 * other codes are ignored.
 */
package com.solsavia.tictactoe.settings;

import android.os.Handler;
import android.os.Message;

class FragmentMessageHandler extends Handler{

	final BasePreferenceFragment fragment;
	
	FragmentMessageHandler(BasePreferenceFragment fragment){
		super();
		this.fragment = fragment;
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Rebind the preferences to the list
                fragment.updatePreferences();
                break;
            }
            case 2:{
            	// Hand focus to the preference list
            	fragment.listView.focusableViewAvailable(fragment.listView);
            }
        }
    }
}
