/*
 * Sends screen, event, social, timing and exception hits to Google Analytics when
 * App.analyticsEnabled is set, and writes debug logs when App.debugEnabled is set; the two flags
 * are checked independently. Each track method fetches the one lazily created tracker through
 * getTracker, then copies only the fields the caller's builder has set into a HitBuilders builder.
 * The tag argument travels with event, social and timing hits as a custom TAG field. The id
 * argument reaches getTracker but does not change which tracker is returned.
 */
package com.solsavia.tictactoe.ads;

import android.content.Context;
import android.util.Log;

import com.solsavia.tictactoe.App;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Analytics {

    /**
     * Created on the first getTracker call and reused for the life of the process.
     */
    public static Tracker tracker = null;
    public static final String tag = Analytics.class.getSimpleName();

    // A single tracker is shared, whatever the id
    public static synchronized Tracker getTracker(Context context, int id) {
        // The method lock makes concurrent first calls create only one tracker. Exception
        // reporting, advertising ID collection and automatic activity tracking are switched on
        // once, when the tracker is created.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker("UA-00000000-0");
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }
        return tracker;
    }

    public static void trackScreen(Context context, String name, int id) {
        if (App.debugEnabled) {
            Log.d(name, "Screen Set");
        }
        if (App.analyticsEnabled) {
            Tracker tracker = getTracker(context, id);
            tracker.setScreenName(name);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void trackEvent(Context context, String tag, EventBuilder builder, int id) {
        if (App.analyticsEnabled) {
            Tracker tracker = getTracker(context, id);

            HitBuilders.EventBuilder event_builder = new HitBuilders.EventBuilder();
            // Null fields are left off the hit rather than sent empty.
            if (builder.getLabel() != null) {
                event_builder.setLabel(builder.getLabel());
            }
            if (tag != null) {
                event_builder.set("TAG", tag);
            }
            // A value of 0 counts as unset, so a real zero is never sent.
            if (builder.getValue() != 0) {
                event_builder.setValue(builder.getValue());
            }
            if (builder.getAction() != null) {
                event_builder.setAction(builder.getAction());
            }
            if (builder.getCategory() != null) {
                event_builder.setCategory(builder.getCategory());
            }
            // Extra parameters are copied in last, after the named fields.
            if (builder.getParams() != null) {
                event_builder.setAll(builder.getParams());
            }
            tracker.send(event_builder.build());
        }
        // The debug log is written whether or not analytics is on, and comes after the send.
        if (App.debugEnabled) {
            Log.d(tag, builder.toString());
        }
    }

    public static void trackSocial(Context context, String tag, NetworkEventBuilder builder, int id) {
        if (App.analyticsEnabled) {
            Tracker tracker = getTracker(context, id);
            HitBuilders.SocialBuilder social_builder = new HitBuilders.SocialBuilder();
            if (builder.getAction() != null) {
                social_builder.setAction(builder.getAction());
            }
            if (builder.getNetwork() != null) {
                social_builder.setNetwork(builder.getNetwork());
            }
            if (tag != null) {
                social_builder.set("TAG", tag);
            }
            if (builder.getTarget() != null) {
                social_builder.setTarget(builder.getTarget());
            }
            tracker.send(social_builder.build());
        }
        if (App.debugEnabled) {
            Log.d(tag, builder.toString());
        }
    }

    /**
     * Works the same way as trackEvent: tag, label, a non-zero value, variable and extra
     * parameters are copied only when set.
     */
    public static void trackTiming(Context context, String tag, TimingBuilder builder, int id) {
        if (App.analyticsEnabled) {
            Tracker tracker = getTracker(context, id);
            HitBuilders.TimingBuilder timing_builder = new HitBuilders.TimingBuilder();
            if (tag != null) {
                timing_builder.set("TAG", tag);
            }
            if (builder.getLabel() != null) {
                timing_builder.setLabel(builder.getLabel());
            }
            if (builder.getValue() != 0) {
                timing_builder.setValue(builder.getValue());
            }
            if (builder.getVariable() != null) {
                timing_builder.setVariable(builder.getVariable());
            }
            if (builder.getParams() != null) {
                timing_builder.setAll(builder.getParams());
            }
            tracker.send(timing_builder.build());
        }
        if (App.debugEnabled) {
            Log.d(tag, builder.toString());
        }
    }

    public static void trackException(Context context, String tag, Exception e, int id) {
        if (App.debugEnabled) {
            Log.d(tag, e.getMessage(), e);
        }
        if (App.analyticsEnabled) {
            Tracker tracker = getTracker(context, id);
            HitBuilders.ExceptionBuilder exception_builder = new HitBuilders.ExceptionBuilder();
            // Each exception is reported as non-fatal, with its message as the description.
            exception_builder.setDescription(e.getMessage());
            exception_builder.setFatal(false);
            tracker.send(exception_builder.build());
        }
    }
}
