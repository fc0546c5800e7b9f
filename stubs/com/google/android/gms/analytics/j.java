package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's entry point (no analytics SDK is served): one per process,
 * one tracker per tracking id. Nothing leaves the device.
 */
public class j {

    private static j instance;

    private final Map<String, v> trackers = new HashMap<>();
    boolean enabled = true;

    public static synchronized j a(Context context) {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    // The tracker for a tracking id
    public synchronized v a(String trackingId) {
        v tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new v(this, trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    // Turns analytics on or off; while off the trackers drop the hits they are sent
    public void b(boolean enabled) {
        this.enabled = enabled;
    }
}
