package com.solsavia.tictactoe.start;

import android.os.Looper;

import com.google.android.gms.ads.k;
import com.solsavia.tictactoe.MainActivity;
import com.solsavia.tictactoe.ads.Analytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the interstitial after the splash. */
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
    public void loadedInterstitialShowsAfterSplashAndItsCloseOpensMainMenu() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        SplashScreenFragment fragment = (SplashScreenFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("tag_fragment_splashcreen");
        // The stand-in's interstitial never loads: its failure reaches InterstitialAdListener.
        Map<String, String> failed = Analytics.tracker.hits.get(Analytics.tracker.hits.size() - 1);
        assertEquals("Add Failed", failed.get("label"));
        assertEquals("No fill", failed.get("Error"));

        final boolean[] shown = {false};
        fragment.interstitialAd = new k(splash) {
            @Override
            public boolean a() {
                return true;
            }

            @Override
            public void b() {
                shown[0] = true;
            }
        };
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown[0]);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        new InterstitialAdListener(fragment, splash).b();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
