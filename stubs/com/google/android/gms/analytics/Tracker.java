package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's tracker (no analytics SDK is served). It keeps the hits it is
 * sent, in order, and logs each; nothing leaves the device.
 */
public class Tracker {

    private static final String TAG = "AnalyticsStandIn";

    public final List<Map<String, String>> hits = new ArrayList<>();
    final GoogleAnalytics owner;
    final String trackingId;
    String screenName;

    Tracker(GoogleAnalytics owner, String trackingId) {
        this.owner = owner;
        this.trackingId = trackingId;
    }

    // Sets the screen name the following hits carry
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> fields) {
        if (owner.optOut) {
            return;
        }
        Map<String, String> hit = new HashMap<>(fields);
        // Plain keys again; the SDK's tracker uses "&tid" for the tracking id and "&cd" for the
        // screen name.
        hit.put("trackingId", trackingId);
        if (screenName != null) {
            hit.put("screenName", screenName);
        }
        synchronized (hits) {
            hits.add(hit);
        }
        Log.d(TAG, hit.toString());
    }

    // The automatic reports these turn on are not made here
    public void enableAutoActivityTracking(boolean on) {
    }

    public void enableAdvertisingIdCollection(boolean on) {
    }

    public void enableExceptionReporting(boolean on) {
    }
}
