package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's interstitial ad (no ad SDK is served). No ad ever arrives here: it is
 * never loaded, and each load reports error 3 (no fill) to the listener on the main looper.
 */
public class k {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private a_2 listener;

    public k(Context context) {
    }

    // Sets the ad unit id
    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    // Loads an ad for the request
    public void a(d_2 request) {
        h.noFill(handler, listener);
    }

    // Is an ad loaded: none ever is here
    public boolean a() {
        return false;
    }

    // Shows the ad when one is loaded, which never happens here
    public void b() {
    }
}
