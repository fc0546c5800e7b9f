package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics SDK's screen-view hit builder (no analytics SDK is served). The
 * tracker adds its screen name.
 */
public class q extends HitBuilder {

    public q() {
        super("screenview");
    }
}
