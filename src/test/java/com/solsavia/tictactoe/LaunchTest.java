/*
 * Checks where the launcher sends the user depending on the stored version. With no stored
 * version, the launcher opens the splash and finishes, and the splash later opens the main menu
 * and finishes. With the installed version code already stored, the launcher goes straight to the
 * main menu. Robolectric only records a start, so each following activity is built here from the
 * intent that was recorded.
 */
package com.solsavia.tictactoe;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.solsavia.tictactoe.start.SplashScreenActivity;
import com.solsavia.tictactoe.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens the splash on a first run and the main menu otherwise. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsSplashThenMainMenu() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent splashIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // The splash is built from the recorded intent, so it sees any extras the launcher put on
        // it.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
        Intent next = null;
        // The splash starts the main menu only later. This polls up to 100 times, 100 ms apart
        // (about 10 s), idling the main looper on each pass so posted work runs. If nothing starts
        // in that time, next stays null and the test fails below.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sameVersionGoesStraightToMainMenu() throws Exception {
        int installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        // Storing the installed version code under this key makes the launcher see no version
        // change. commit writes synchronously, so the value is in place before the launcher reads
        // it on create.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_current_version", installed).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
