/*
 * Tests the settings menu's update check against an UpdateServer that serves a release XML. Setup
 * points the http proxy system properties at that local server, so the published file is what the
 * check reads. checkForUpdate clicks the menu item and polls until the refresh action view goes
 * away; the test then reads the snackbar or the release dialog. The last test calls
 * UpdateCheckTask.checkVersion directly, to pin down its return codes for a range of remote
 * versions compared with the app's 1.0.0.
 */
package com.solsavia.tictactoe.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsavia.tictactoe.R;

import example.updates.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings menu's check for update, against the stand-in for updates.example. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The path the check requests; each test publishes its XML under it.
     */
    private static final String PATH = "/android/metal_detector/current_version/current_version.xml";

    private UpdateServer server;
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new UpdateServer();
        // Plain http requests in this JVM go through a proxy at the server's port; tearDown clears
        // both properties so later tests connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The version is passed as a whole attribute so a test can leave it out: release("") yields a
     * Changelog with no version.
     */
    private static String release(String version) {
        return "<Changelogs><Changelog " + version + " date=\"2020-02-02\" summary=\"Faster\""
                + " link=\"https://example.org/r\">\n Quicker hints\n</Changelog></Changelogs>";
    }

    /** Clicks the menu item, sees the refresh view while the check runs and waits for its end. */
    private void checkForUpdate() throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_item_check_for_update, 0));
        assertTrue(activity.checkUpdateItem.getActionView().isShown());
        // Waits up to 100 times 50 ms, about five seconds, idling each time so the check's result,
        // handled on the main thread, can remove the action view.
        for (int i = 0; i < 100 && activity.checkUpdateItem.getActionView() != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(activity.checkUpdateItem.getActionView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String snackbar() {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void noNetworkSaysUnableToConnectWithoutChecking() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check never starts, so the refresh view is never set.
        shadowOf(manager).setActiveNetworkInfo(null);
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_check_for_update, 0);
        assertNull(activity.checkUpdateItem.getActionView());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unable to connect", snackbar());
    }

    @Test
    public void newerVersionOpensReleaseDialogAndUpdateNowOpensStore() throws Exception {
        server.publish(PATH, release("version=\"1.0.1\""));
        checkForUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New update", shadowOf(dialog).getTitle().toString());
        WebView release = (WebView) shadowOf(dialog).getView();
        // The dialog's body is a WebView loaded with generated HTML that names the release.
        assertTrue(shadowOf(release).getLastLoadDataWithBaseURL().data.contains("Release: 1.0.1"));
        // The negative button opens the store page here, while the next test shows that the
        // positive one only closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.solsavia.tictactoe&hl=en", store.getDataString());
    }

    @Test
    public void maybeLaterClosesReleaseDialog() throws Exception {
        server.publish(PATH, release("version=\"2.0.0\""));
        checkForUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sameOrOlderVersionSaysNoNewUpdates() throws Exception {
        // The app's own version 1.0.0 and an older one both count as no update and open no dialog.
        for (String version : new String[]{"1.0.0", "0.9.9"}) {
            server.publish(PATH, release("version=\"" + version + "\""));
            checkForUpdate();
            assertEquals("No new updates", snackbar());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void noAnswerNoReleaseOrNoVersionSaysUnableToConnect() throws Exception {
        // A file with no Changelog, a release without a version and, after the stop, no server at
        // all each end in the same message.
        for (String file : new String[]{"<Changelogs/>", release("")}) {
            server.publish(PATH, file);
            checkForUpdate();
            assertEquals("Unable to connect", snackbar());
        }
        server.stop();
        checkForUpdate();
        assertEquals("Unable to connect", snackbar());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionComparison() throws Exception {
        String[] remote = {"2.0.0", "0.9.9", "1.1.0", "1.0.1", "1.0.0", "1.10.0", "1.0", "1.a.0", "x"};
        // Expected codes against 1.0.0: 0 for a newer version, 1.10.0 included, since 10 beats 0
        // as a number; 3 when equal; 4 when older; -1 for 1.0, 1.a.0 and x, which lack three
        // numeric parts.
        int[] result = {0, 4, 0, 0, 3, 0, -1, -1, -1};
        for (int i = 0; i < remote.length; i++) {
            server.publish(PATH, release("version=\"" + remote[i] + "\""));
            // The loop publishes first, so each call reads the file just published; the remote
            // version is the assert's message.
            assertEquals(remote[i], result[i], (int) new UpdateCheckTask(activity).checkVersion());
        }
    }
}
