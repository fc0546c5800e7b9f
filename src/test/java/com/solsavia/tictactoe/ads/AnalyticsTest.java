/*
 * Checks, under Robolectric, that the app's analytics calls become recorded hits on the tracker
 * Analytics.getTracker returns, each hit a map of field names to text values. It also checks that
 * analytics off and debug on, stored before start, send the same calls to the log instead. Every
 * test reads the same static tracker through hits(). So the hits are cleared before each test, and
 * after it the hits, Analytics.tracker and App's static analytics and debug flags are put back,
 * keeping one test's hits or settings out of the next. Hits are driven both through a real
 * activity's menu and through the static track methods directly.
 */
package com.solsavia.tictactoe.ads;

import android.app.Application;
import android.preference.PreferenceManager;

import com.solsavia.tictactoe.App;
import com.solsavia.tictactoe.StatisticActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens, events, timings, social hits and exceptions reach the analytics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every caller here passes 2, as the direct track calls below do, so the test reads the same
     * tracker the code under test writes to.
     */
    private List<Map<String, String>> hits() {
        return Analytics.getTracker(app, 2).hits;
    }

    @Before
    public void clearHits() {
        hits().clear();
    }

    @After
    public void reset() {
        // The tracker and both App flags are static and outlive a single test, and the preference
        // test below changes the flags through onCreate.
        hits().clear();
        Analytics.tracker = null;
        App.analyticsEnabled = true;
        App.debugEnabled = false;
    }

    /**
     * Joins every message Robolectric's ShadowLog kept for the tag, one per line, so a test can
     * match a whole line such as "Label: Home" followed by its newline.
     */
    private static String logged(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void screenAndMenuEventReachTracker() {
        // setup() takes the activity to resumed, which records the screen view as the first hit;
        // the home click then adds the menu event last, so the test reads index 0 and the final
        // index rather than fixed positions.
        StatisticActivity statistics = Robolectric.buildActivity(StatisticActivity.class).setup().get();
        shadowOf(statistics).clickMenuItem(android.R.id.home);
        assertEquals("screenview", hits().get(0).get("hitType"));
        assertEquals("StatisticActivity", hits().get(0).get("screenName"));
        Map<String, String> home = hits().get(hits().size() - 1);
        assertEquals("event", home.get("hitType"));
        assertEquals("User Action", home.get("category"));
        assertEquals("Menu", home.get("action"));
        assertEquals("Home", home.get("label"));
        assertEquals("StatisticActivity", home.get("TAG"));
    }

    @Test
    public void prefsAtStartTurnAnalyticsOffAndDebugLogOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_analytics", false).putBoolean("pref_debug", true).commit();
        // The flags come from the stored preferences when the application's onCreate runs, so the
        // preferences are committed first and onCreate is called again by hand; only calls after
        // it see analytics off and debug on.
        app.onCreate();
        StatisticActivity statistics = Robolectric.buildActivity(StatisticActivity.class).setup().get();
        shadowOf(statistics).clickMenuItem(android.R.id.home);
        Analytics.trackTiming(app, "T", new TimingBuilder().setLabel("L"), 2);
        Analytics.trackSocial(app, "T", new NetworkEventBuilder().setAction("A"), 2);
        Analytics.trackException(app, "T", new Exception("E"), 2);
        // With analytics off nothing is recorded, yet with debug on every call is still logged
        // under its tag, as the log checks below show.
        assertTrue(hits().isEmpty());
        assertTrue(logged("StatisticActivity").contains("Screen Set"));
        assertTrue(logged("StatisticActivity").contains("Label: Home\n"));
        assertTrue(logged("T").contains("Label: L\n"));
        assertTrue(logged("T").contains("Action: A\n"));
        assertTrue(logged("T").contains("E"));
    }

    @Test
    public void nullAndZeroFieldsAreLeftOut() {
        // A null tag, like every unset field, adds no key at all rather than an empty value, while
        // the params map adds its entries as keys beside the standard fields.
        Analytics.trackEvent(app, null, new EventBuilder().setLabel("L")
                .setParams(Collections.singletonMap("Error", "No fill")), 2);
        Analytics.trackSocial(app, "T", new NetworkEventBuilder().setNetwork("N").setAction("A"), 2);
        Analytics.trackSocial(app, null, new NetworkEventBuilder().setTarget("X"), 2);
        Analytics.trackTiming(app, "T", new TimingBuilder().setVariable("V"), 2);
        Analytics.trackException(app, "T", new Exception("E"), 2);

        // Hits keep call order: the event at 0, the two social hits at 1 and 2, the timing at 3
        // and the exception at 4.
        Map<String, String> event = hits().get(0);
        assertEquals("L", event.get("label"));
        assertEquals("No fill", event.get("Error"));
        assertFalse(event.containsKey("TAG") || event.containsKey("value") || event.containsKey("action")
                || event.containsKey("category"));
        Map<String, String> social = hits().get(1);
        assertEquals("N", social.get("network"));
        assertEquals("A", social.get("action"));
        assertEquals("T", social.get("TAG"));
        assertFalse(social.containsKey("target"));
        Map<String, String> target = hits().get(2);
        assertEquals("X", target.get("target"));
        assertFalse(target.containsKey("action") || target.containsKey("network"));
        Map<String, String> timing = hits().get(3);
        assertEquals("V", timing.get("variable"));
        assertFalse(timing.containsKey("value") || timing.containsKey("label"));
        Map<String, String> exception = hits().get(4);
        assertEquals("E", exception.get("description"));
        // The exception's message becomes the description, and the non-fatal flag is stored as the
        // text false.
        assertEquals("false", exception.get("fatal"));
    }
}
