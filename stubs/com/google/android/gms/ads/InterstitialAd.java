package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's interstitial ad (no ad SDK is served). No ad ever arrives here: it is
 * never loaded, and each load reports error 3 (no fill) to the listener on the main looper.
 */
public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    // The unit id chooses which ad is fetched; none is fetched here
    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // No check for a unit id; the SDK throws IllegalStateException when none is set.
        AdView.noFill(handler, listener);
    }

    // None ever is here
    public boolean isLoaded() {
        return false;
    }

    // Shows the ad when one is loaded, which never happens here
    public void show() {
    }
}
