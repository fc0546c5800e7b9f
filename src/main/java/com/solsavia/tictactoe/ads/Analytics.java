package com.solsavia.tictactoe.ads;

import android.content.Context;
import android.util.Log;

import com.solsavia.tictactoe.App;
import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.n;
import com.google.android.gms.analytics.o;
import com.google.android.gms.analytics.q;
import com.google.android.gms.analytics.r;
import com.google.android.gms.analytics.s;
import com.google.android.gms.analytics.v;

/**
 * Static front for one shared analytics tracker. Hits go out only when App.analyticsEnabled is
 * true. Debug logging happens only when App.debugEnabled is true.
 */
public class Analytics {

    public static v tracker = null;
    public static final String tag = Analytics.class.getSimpleName();

    // A single tracker is shared, whatever the id
    public static synchronized v getTracker(Context context, int id) {
        // Synchronized so two first calls at once still create only one tracker.
        if (tracker == null) {
            tracker = j.a(context).a("UA-00000000-0");
            tracker.c(true);
            tracker.b(true);
            tracker.a(true);
        }
        return tracker;
    }

    /**
     * Sets the current screen name on the tracker and sends a screen hit under it.
     */
    public static void trackScreen(Context context, String name, int id) {
        if (App.debugEnabled) {
            Log.d(name, "Screen Set");
        }
        if (App.analyticsEnabled) {
            v tracker = getTracker(context, id);
            tracker.a(name);
            tracker.a(new q().a());
        }
    }

    /**
     * Null fields and a value of 0 are left out of the hit. A non-null tag is sent as a custom TAG
     * field.
     */
    public static void trackEvent(Context context, String tag, EventBuilder builder, int id) {
        if (App.analyticsEnabled) {
            v tracker = getTracker(context, id);

            n event_builder = new n();
            if (builder.getLabel() != null) {
                event_builder.c(builder.getLabel());
            }
            if (tag != null) {
                event_builder.a("TAG", tag);
            }
            if (builder.getValue() != 0) {
                event_builder.a(builder.getValue());
            }
            if (builder.getAction() != null) {
                event_builder.b(builder.getAction());
            }
            if (builder.getCategory() != null) {
                event_builder.a(builder.getCategory());
            }
            if (builder.getParams() != null) {
                event_builder.a(builder.getParams());
            }
            tracker.a(event_builder.a());
        }
        if (App.debugEnabled) {
            // The debug log runs even when analytics is off. It uses builder.toString().
            Log.d(tag, builder.toString());
        }
    }

    /**
     * Sends a social hit from builder. A non-null tag is sent as a custom TAG field.
     */
    public static void trackSocial(Context context, String tag, NetworkEventBuilder builder, int id) {
        if (App.analyticsEnabled) {
            v tracker = getTracker(context, id);
            r event_builder = new r();
            if (builder.getAction() != null) {
                event_builder.b(builder.getAction());
            }
            if (builder.getNetwork() != null) {
                event_builder.a(builder.getNetwork());
            }
            if (tag != null) {
                event_builder.a("TAG", tag);
            }
            if (builder.getTarget() != null) {
                event_builder.c(builder.getTarget());
            }
            tracker.a(event_builder.a());
        }
        if (App.debugEnabled) {
            Log.d(tag, builder.toString());
        }
    }

    /**
     * Sends a timing hit. A null label or variable is left out, and so is a value of 0.
     */
    public static void trackTiming(Context context, String tag, TimingBuilder builder, int id) {
        if (App.analyticsEnabled) {
            v tracker = getTracker(context, id);
            s event_builder = new s();
            if (tag != null) {
                event_builder.a("TAG", tag);
            }
            if (builder.getLabel() != null) {
                event_builder.b(builder.getLabel());
            }
            if (builder.getValue() != 0) {
                event_builder.a(builder.getValue());
            }
            if (builder.getVariable() != null) {
                event_builder.a(builder.getVariable());
            }
            if (builder.getParams() != null) {
                event_builder.a(builder.getParams());
            }
            tracker.a(event_builder.a());
        }
        if (App.debugEnabled) {
            Log.d(tag, builder.toString());
        }
    }

    /**
     * The message and stack trace go to the debug log; only the message goes into the hit.
     */
    public static void trackException(Context context, String tag, Exception e, int id) {
        if (App.debugEnabled) {
            Log.d(tag, e.getMessage(), e);
        }
        if (App.analyticsEnabled) {
            v tracker = getTracker(context, id);
            o event_builder = new o();
            event_builder.a(e.getMessage());
            event_builder.a(false);
            tracker.a(event_builder.a());
        }
    }
}
