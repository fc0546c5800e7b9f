package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener (no ad SDK is served). The banner and the interstitial
 * stand-ins call onAdFailedToLoad with the failure code; the other callbacks never fire here
 * since no ad ever loads.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    // Failure code 3 is "no fill"
    public void onAdFailedToLoad(int error) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
