/*
 * Handles the donate dialog's positive button. It writes true to the pref_donate_prompt
 * preference, starts the billing purchase flow for the stored SKU and payload with the fragment as
 * the result listener, and logs the choice to analytics.
 */
package com.solsavia.tictactoe.inappbilling;

import android.content.DialogInterface;

import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;

class DontShowAgainClickListener implements DialogInterface.OnClickListener {
    final InAppMarketFragment fragment;
    final String sku;
    final String payload;

    DontShowAgainClickListener(InAppMarketFragment fragment, String sku, String payload) {
        this.fragment = fragment;
        this.sku = sku;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // purchaseItem opens the dialog only while this preference is false, so once it is true,
        // later donations go straight to the purchase flow.
        fragment.preferences.edit().putBoolean("pref_donate_prompt", true).apply();
        fragment.iabHelper.launchPurchaseFlow(fragment.getActivity(),
                sku,
                10001,
                fragment,
                payload);
        Analytics.trackEvent(fragment.getActivity(), InAppMarketFragment.TAG, new EventBuilder()
                .setCategory("User Action")
                .setAction("Donate Dialog")
                .setLabel("Dont Show Again"), 2);
    }
}
