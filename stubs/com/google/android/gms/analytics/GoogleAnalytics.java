package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's entry point (no analytics SDK is served): one per process,
 * one tracker per tracking id. Nothing leaves the device.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Map<String, Tracker> trackers = new HashMap<>();
    boolean optOut;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    // The tracker for a tracking id
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(this, trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    // While opted out the trackers drop the hits they are sent
    public void setAppOptOut(boolean optOut) {
        this.optOut = optOut;
    }
}
