/*
 * Drives the splash screen under Robolectric: the interstitial fails to load, the activity is
 * recreated, a loaded interstitial is swapped in, and only that ad's close may start MainActivity.
 * Analytics.tracker is static, so resetTracker empties it and drops it after each test, and hits
 * never carry into the next test.
 */
package com.solsavia.tictactoe.start;

import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.solsavia.tictactoe.MainActivity;
import com.solsavia.tictactoe.ads.Analytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial after the splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdsTest {

    @After
    public void resetTracker() {
        if (Analytics.tracker != null) {
            Analytics.tracker.hits.clear();
        }
        Analytics.tracker = null;
    }

    @Test
    public void loadedInterstitialShowsAfterSplashAndItsCloseOpensMainMenu() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        // Holds the fragment's AsyncTask until runAll, so its result arrives only after the loaded
        // interstitial is swapped in below; on a free thread the task could finish first.
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenFragment fragment = (SplashScreenFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("tag_fragment_splashcreen");
        // InterstitialAd keeps its listener in a private field with no getter; it must be read
        // before fragment.interstitialAd is replaced, since the close has to reach the listener
        // the fragment registered.
        Field listenerField = InterstitialAd.class.getDeclaredField("listener");
        listenerField.setAccessible(true);
        AdListener closeListener = (AdListener) listenerField.get(fragment.interstitialAd);
        // The stand-in's interstitial never loads: its failure reaches InterstitialAdListener.
        Map<String, String> failed = Analytics.tracker.hits.get(Analytics.tracker.hits.size() - 1);
        assertEquals("Add Failed", failed.get("label"));
        // The failed load reports code 3, which is recorded here as "No fill".
        assertEquals("No fill", failed.get("Error"));
        // The device rotates during the splash: the retained fragment and its task carry on.
        SplashScreenActivity splash = controller.recreate().get();

        // A one-element array lets the anonymous subclass record the call, since captured locals
        // must be effectively final.
        final boolean[] shown = {false};
        fragment.interstitialAd = new InterstitialAd(splash) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                shown[0] = true;
            }
        };
        background.runAll();
        // runAll does the task's background work, and idling the main looper then delivers its
        // result, which shows the ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown[0]);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Showing the ad must not yet leave the splash; MainActivity comes only on close.
        assertFalse(splash.isFinishing());

        closeListener.onAdClosed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
