/*
 * Exercises the settings screens under Robolectric: SettingsActivity's header list and the pages
 * it opens. A page is a PreferenceActivity chosen by the intent_extra_fragment index, or on a wide
 * screen a fragment shown beside the list. The tests also cover the pages' switches, dialogs and
 * menu actions. Pages are reached either through the real launch path from MainActivity or by
 * building the page intent directly. Helpers find list rows by title or preferences by key, click
 * them and then idle the main looper so posted work lands before the assertions. After each test
 * App's static flags and the Google Analytics app opt-out are put back, because the other page's
 * switches change them.
 */
package com.solsavia.tictactoe.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.solsavia.tictactoe.App;
import com.solsavia.tictactoe.MainActivity;
import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.inappbilling.InAppMarketActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings list, its pages and their actions. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The default shared preferences the pages read and write; tests commit seeded values before
     * building an activity so the pages start from them.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void resetStatics() {
        // These statics outlive the test in the runner's JVM, and the switches and restore
        // defaults below change them.
        App.analyticsEnabled = true;
        App.debugEnabled = false;
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setAppOptOut(false);
    }

    // The main menu opens the list; headers and items open their pages on their own screen.
    @Test
    public void listOpensPagesOnTheirOwnScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.launch_settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = settings.findViewById(R.id.list);
        // Five header rows while every header is collapsed.
        assertEquals(5, list.getChildCount());

        tap(list, "General");
        // On a normal screen a tapped header starts a page activity instead of showing it in
        // place; openPage also checks that the intent targets PreferenceActivity.
        PreferenceActivity page = openPage(shadowOf(settings).getNextStartedActivity());
        assertEquals("General", page.getSupportActionBar().getTitle());
        assertNull(page.getSupportActionBar().getSubtitle());
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("fragment_preference") instanceof GeneralFragment);

        tap(list, "About");
        // Tapping About expands it in place, and the newly shown Changelog item is laid out at the
        // list's full width.
        assertEquals(list.getWidth(), row(list, "Changelog").getWidth());
        tap(list, "Changelog");
        page = openPage(shadowOf(settings).getNextStartedActivity());
        assertEquals("Changelog", page.getSupportActionBar().getTitle());
        // Only this page gets a subtitle, the app's version; the General page has none.
        assertEquals("Version: 1.0.0", page.getSupportActionBar().getSubtitle());
    }

    // On a wide screen the page shows beside the list, and stays there across a recreation.
    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1200dp")
    public void wideScreenShowsPageBesideList() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // With this qualifier the first page is already shown in header_container before any tap.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.header_container) instanceof AdvertisementFragment);

        RecyclerView list = controller.get().findViewById(R.id.list);
        tap(list, "Other");
        // No activity is started: the Other page replaces the fragment beside the list.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.header_container) instanceof SettingsPreferenceFragment);
        assertEquals(list.getWidth(), row(list, "About").getWidth());

        // After recreation the fragment manager restores the Other page rather than going back to
        // the first page.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.header_container) instanceof SettingsPreferenceFragment);
    }

    // Feedback opens a mail chooser to the feedback address; with no mail app it says so.
    @Test
    public void feedbackOpensMailChooser() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.list);
        tap(list, "Help");
        tap(list, "Feedback");
        // The chooser wraps the mail intent in EXTRA_INTENT; the mail body carries the app's
        // version.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App version: 1.0.0"));

        // With activity checking on, Robolectric's startActivity throws when nothing resolves the
        // intent, and the screen turns that into the snackbar message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(list, "Feedback");
        assertTrue(shows(settings.getCoordinatorLayout(), "No mail app installed"));
    }

    // The menu's uninstall asks the system; closing the screen reports the stored settings.
    @Test
    public void uninstallAndClosingReportsSettings() {
        // pref_animate is not seeded, yet the report below gives true for it alongside the seeded
        // values.
        prefs.edit().putBoolean("pref_sound", true).putString("pref_vibrate_strength", "3")
                .putBoolean("pref_analytics", false).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(settings).clickMenuItem(R.id.menu_item_uninstall);
        Intent uninstall = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        // The package URI names the app's own package.
        assertEquals("package:com.solsavia.tictactoe", uninstall.getDataString());

        // Clears earlier hits, the launch's screen view among them, so the last hit must be the
        // settings report sent when home closes the screen.
        Analytics.getTracker(settings, 2).hits.clear();
        shadowOf(settings).clickMenuItem(android.R.id.home);
        Map<String, String> report = Analytics.tracker.hits.get(Analytics.tracker.hits.size() - 1);
        assertEquals("User Settings", report.get("action"));
        assertEquals("true", report.get("pref_sound"));
        assertEquals("false", report.get("pref_analytics"));
        assertEquals("3", report.get("pref_vibrate_strength"));
        assertEquals("true", report.get("pref_animate"));
        assertTrue(settings.isFinishing());
    }

    // Rule: a header with items expands and collapses on a tap, turning its arrow; the state
    // survives a recreation.
    @Test
    public void headersExpandCollapseAndKeepStateAcrossRecreation() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.list);
        tap(list, "Help");
        // Item counts: 5 headers plus Help's 2 items make 7; opening About as well adds its 4
        // items, making 11.
        assertEquals(7, list.getAdapter().getItemCount());
        tap(list, "About");
        assertEquals(11, list.getAdapter().getItemCount());
        // An expanded header's drop-down arrow sits rotated 180 degrees, a collapsed one at 0.
        assertEquals(180f, row(list, "About").findViewById(R.id.drop_down).getRotation(), 0);

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        list = controller.get().findViewById(R.id.list);
        // The expanded headers are saved and restored, so the new list still holds 11 items,
        // About's Third party among them.
        assertEquals(11, list.getAdapter().getItemCount());
        assertNotNull(row(list, "Third party"));
        assertEquals(180f, row(list, "About").findViewById(R.id.drop_down).getRotation(), 0);
        tap(list, "About");
        // Collapsing About drops its 4 items again, back to 7.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(0f, row(list, "About").findViewById(R.id.drop_down).getRotation(), 0);
    }

    // Not bought, the prompt opens the market and the page is rebuilt when it closes;
    // bought, the ads switch; the menu links to the ad licence.
    @Test
    public void advertisementPagePromptsMarketThenShowsAdsSwitch() {
        // Index 0 is the advertisement page; without the ad-free flag it shows the purchase prompt
        // and no ads switch.
        PreferenceActivity page = openPage(0);
        BasePreferenceFragment fragment = fragment(page);
        assertNull(fragment.findPreference("pref_advertisement"));
        clickPreference(fragment, "pref_advertisement_purchase_prompt");
        Intent market = shadowOf(page).getNextStartedActivity();
        assertEquals(InAppMarketActivity.class.getName(), market.getComponent().getClassName());

        // The ad-free item is marked owned in the encrypted preferences; returning from the
        // market, even cancelled, rebuilds the page from that flag.
        InAppMarketActivity.getEncryptedPreferences(page).newEditor()
                .putBoolean("com.solsavia.metaldetector.inappbilling.adfree", true).apply();
        shadowOf(page).receiveResult(market, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.findPreference("pref_advertisement_purchase_prompt"));
        // The ads switch now exists, and one tap stores false.
        clickPreference(fragment, "pref_advertisement");
        assertFalse(prefs.getBoolean("pref_advertisement", true));

        shadowOf(page).clickMenuItem(R.id.menu_item_advertisement_link);
        assertEquals("https://www.google.com/adsense/start/#?modal_active=none", shadowOf(page).getNextStartedActivity().getDataString());
    }

    // The general page shows the stored values and follows changes made elsewhere; the
    // strength's summary shows its entry. The page hands the activity's destruction to the
    // preference manager, which closes the strength's open dialog.
    @Test
    public void generalPageShowsAndChangesSettings() {
        // Strength value 2 is shown through its entry, Medium, as the summary.
        prefs.edit().putBoolean("pref_sound", true).putString("pref_vibrate_strength", "2").commit();
        ActivityController<PreferenceActivity> controller = Robolectric.buildActivity(PreferenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class).putExtra("intent_extra_fragment", 1)).setup();
        BasePreferenceFragment fragment = fragment(controller.get());
        assertTrue(((SwitchPreference) fragment.findPreference("pref_sound")).isChecked());
        assertTrue(((SwitchPreference) fragment.findPreference("pref_animate")).isChecked());
        assertEquals("Medium", fragment.findPreference("pref_vibrate_strength").getSummary());

        // A value committed straight to the preferences reaches the open page's switch.
        prefs.edit().putBoolean("pref_animate", false).commit();
        assertFalse(((SwitchPreference) fragment.findPreference("pref_animate")).isChecked());
        clickPreference(fragment, "pref_vibrate");
        assertTrue(prefs.getBoolean("pref_vibrate", false));

        clickPreference(fragment, "pref_vibrate_strength");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item index 2, the third entry, stores the value 3, and the summary follows as Strong.
        shadowOf(dialog).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", prefs.getString("pref_vibrate_strength", null));
        assertEquals("Strong", fragment.findPreference("pref_vibrate_strength").getSummary());

        // The dialog is opened once more and left showing for the destruction check.
        clickPreference(fragment, "pref_vibrate_strength");
        Dialog open = ShadowDialog.getLatestDialog();
        assertTrue(open.isShowing());
        controller.pause().stop().destroy();
        assertFalse(open.isShowing());
    }

    // The analytics and debug switches set the app's flags.
    @Test
    public void otherPageSwitchesSetAppFlags() {
        BasePreferenceFragment fragment = fragment(openPage(2));
        // Each tap flips the stored value and App's static flag with it: analytics off, debug on,
        // then analytics back on.
        clickPreference(fragment, "pref_analytics");
        assertFalse(App.analyticsEnabled);
        clickPreference(fragment, "pref_debug");
        assertTrue(App.debugEnabled);
        clickPreference(fragment, "pref_analytics");
        assertTrue(App.analyticsEnabled);
    }

    // Restore defaults asks; cancel keeps the settings, yes clears them and
    // writes back the defaults of the three pages, and says so.
    @Test
    public void restoreDefaultsAsksThenWritesDefaultsBack() {
        // Besides non-default values, a key that belongs to no page is seeded, to show that
        // restoring clears every stored key.
        prefs.edit().putBoolean("pref_sound", true).putBoolean("pref_advertisement", false)
                .putString("pref_vibrate_strength", "3").putString("game_name", "Ann").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.launch_settings).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap((RecyclerView) settings.findViewById(R.id.list), "Other");
        PreferenceActivity page = openPage(shadowOf(settings).getNextStartedActivity());
        BasePreferenceFragment fragment = fragment(page);
        // Debug is turned on first, so the test can see restoring also clears App's debug flag.
        clickPreference(fragment, "pref_debug");

        clickPreference(fragment, "pref_default_settings");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel leaves the seeded value in place.
        assertTrue(prefs.getBoolean("pref_sound", false));

        clickPreference(fragment, "pref_default_settings");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After yes each page's defaults are back: sound off, animate on, strength 1, ads on,
        // debug off, analytics on; the extra key is gone and the open page's debug switch is
        // unchecked too.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("pref_sound", true));
        assertTrue(prefs.getBoolean("pref_animate", false));
        assertEquals("1", prefs.getString("pref_vibrate_strength", null));
        assertTrue(prefs.getBoolean("pref_advertisement", false));
        assertFalse(prefs.getBoolean("pref_debug", true));
        assertTrue(prefs.getBoolean("pref_analytics", false));
        assertFalse(prefs.contains("game_name"));
        assertFalse(App.debugEnabled);
        assertFalse(((SwitchPreference) fragment.findPreference("pref_debug")).isChecked());
        assertTrue(shows(page.getCoordinatorLayout(), "Default settings restored"));
    }

    private static PreferenceActivity openPage(int index) {
        // Builds the intent the header list would send, choosing the page by its index.
        return openPage(new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class).putExtra("intent_extra_fragment", index));
    }

    private static PreferenceActivity openPage(Intent intent) {
        assertEquals(PreferenceActivity.class.getName(), intent.getComponent().getClassName());
        PreferenceActivity page = Robolectric.buildActivity(PreferenceActivity.class, intent).setup().get();
        // Idles so the page's fragment is in place before callers look up fragment_preference.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static BasePreferenceFragment fragment(PreferenceActivity page) {
        return (BasePreferenceFragment) page.getSupportFragmentManager().findFragmentByTag("fragment_preference");
    }

    /** Taps a preference's row in the page's list. */
    private static void clickPreference(BasePreferenceFragment fragment, String key) {
        // Matches the key over the adapter's items, clicks that position and idles so the click's
        // posted work finishes; an unknown key fails the test.
        ListView listView = fragment.listView;
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) listView.getAdapter().getItem(i)).getKey())) {
                shadowOf(listView).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static View row(RecyclerView list, String title) {
        // Looks only at attached children, so a row that is not laid out, such as an item under a
        // collapsed header, gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps a list row: its ripple wrapper hands the click to the wrapped row view. */
    private static void tap(RecyclerView list, String title) {
        ((ViewGroup) row(list, title)).getChildAt(0).performClick();
        // Idles so the expand, collapse or page change the click posted has happened before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View view, String text) {
        // Searches the view tree depth-first; a matching TextView counts only if isShown() is
        // true, which needs it and all its parents visible.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
