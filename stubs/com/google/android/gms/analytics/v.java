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
public class v {

    private static final String TAG = "AnalyticsStandIn";

    public final List<Map<String, String>> hits = new ArrayList<>();
    final j owner;
    final String trackingId;
    String screenName;
    boolean flagA, flagB, flagC;

    v(j owner, String trackingId) {
        this.owner = owner;
        this.trackingId = trackingId;
    }

    // Sets the screen name the following hits carry
    public void a(String screenName) {
        this.screenName = screenName;
    }

    // Sends a hit
    public void a(Map<String, String> fields) {
        if (!owner.enabled) {
            return;
        }
        Map<String, String> hit = new HashMap<>(fields);
        hit.put("trackingId", trackingId);
        if (screenName != null) {
            hit.put("screenName", screenName);
        }
        synchronized (hits) {
            hits.add(hit);
        }
        Log.d(TAG, hit.toString());
    }

    // The three enable flags set when the tracker is made
    public void a(boolean on) {
        flagA = on;
    }

    public void b(boolean on) {
        flagB = on;
    }

    public void c(boolean on) {
        flagC = on;
    }
}
