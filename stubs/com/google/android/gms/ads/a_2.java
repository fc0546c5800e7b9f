package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener base type (no ad SDK is served). The banner and the
 * interstitial stand-ins call a(int) with the failure code; the other callbacks never fire here
 * since no ad ever loads.
 */
public abstract class a_2 {

    // Ad loaded
    public void a() {
    }

    // Ad failed to load with the given error code (3 = no fill)
    public void a(int error) {
    }

    // Ad closed
    public void b() {
    }

    // Ad left the application
    public void c() {
    }

    // Ad opened
    public void d() {
    }
}
