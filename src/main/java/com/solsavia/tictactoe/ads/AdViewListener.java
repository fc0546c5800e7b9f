/*
 * Listens to one banner AdView: a successful load is reported to Analytics, and a failed load puts
 * the offline ad into the banner's slot.
 */
package com.solsavia.tictactoe.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

final class AdViewListener extends AdListener {

    /**
     * This is the slot that receives the offline ad; context must be an Activity for that fallback
     * to work.
     */
    final FrameLayout layout;
    final Context context;

    AdViewListener(FrameLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    // Reports that the banner ad has loaded
    @Override
    public void onAdLoaded() {
        Analytics.trackEvent(
                context, AdManager.tag, new EventBuilder()
                        .setCategory("App Result")
                        .setAction("Ad Loaded")
                        .setLabel("AdView"),
                2);
    }

    // Falls back to the offline ad
    @Override
    public void onAdFailedToLoad(int error) {
        AdManager.showOfflineAd(layout, context);
    }
}
