/*
 * Opens the in-app market screen when the purchase prompt is tapped, and launches it through the
 * fragment so the result returns there.
 */
package com.solsavia.tictactoe.settings;

import android.content.Intent;
import android.preference.Preference;

import com.solsavia.tictactoe.inappbilling.InAppMarketActivity;

class AdPurchasePromptListener implements Preference.OnPreferenceClickListener {	final AdvertisementFragment advertisementFragment;

	AdPurchasePromptListener(AdvertisementFragment fragment){
		this.advertisementFragment=fragment;
	}

	public boolean onPreferenceClick(final Preference preference){
		Intent intent=new Intent(advertisementFragment.getActivity(),InAppMarketActivity.class);
		// Request code 0 is the code AdvertisementFragment.onActivityResult matches.
		advertisementFragment.startActivityForResult(intent,0);
		return true;
	}

}
