/*
 * Handles the donate dialog's OK button. It starts the purchase flow for the stored SKU and
 * payload with the fragment as the result listener, logs the choice, and leaves pref_donate_prompt
 * unchanged.
 */
package com.solsavia.tictactoe.inappbilling;

import android.content.DialogInterface;

import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;

class OkClickListener implements DialogInterface.OnClickListener {
    final InAppMarketFragment fragment;
    final String sku;
    final String payload;

    OkClickListener(InAppMarketFragment fragment, String sku, String payload) {
        this.fragment = fragment;
        this.sku = sku;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.iabHelper.launchPurchaseFlow(fragment.getActivity(),
                sku,
                10001,
                fragment,
                payload);
        Analytics.trackEvent(fragment.getActivity(), InAppMarketFragment.TAG, new EventBuilder()
                .setCategory("User Action")
                .setAction("Donate Dialog")
                .setLabel("Ok"), 2);
    }
}
