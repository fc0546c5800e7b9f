/*
 * Checks how the ad container is filled in each case: a banner AdView first, followed by an
 * offline ad view; the offline ad alone when there is no connection or App.adBlocked is set; and
 * nothing once the advertisement preference is off. Each case also checks whether AdManager hands
 * out an interstitial. Network state is set on the shadow ConnectivityManager before the activity
 * is built.
 */
package com.solsavia.tictactoe.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.solsavia.tictactoe.App;
import com.solsavia.tictactoe.BoardActivity;
import com.solsavia.tictactoe.GameSettingsActivity;
import com.solsavia.tictactoe.MainActivity;
import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.StatisticActivity;
import com.solsavia.tictactoe.inappbilling.InAppMarketActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Banners from the ad stand-in, the offline ad and the ad-free owner. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void resetFlags() {
        // App.adBlocked is static and one test sets it, so it is reset here so that later tests
        // start unblocked.
        App.adBlocked = false;
    }

    private static FrameLayout container(Activity activity) {
        return (FrameLayout) activity.findViewById(R.id.ad_container);
    }

    private static View offlineAd(Activity activity) {
        FrameLayout container = container(activity);
        // The offline ad is the container's last child unless that child is the banner. A lone
        // banner gives null, and a banner followed by an offline ad gives the offline ad.
        View last = container.getChildAt(container.getChildCount() - 1);
        return last instanceof AdView ? null : last;
    }

    @Test
    public void mainMenuBannerFailsToOfflineAdThatOpensMarket() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner comes first, and the offline ad after it opens the market activity when
        // clicked.
        assertTrue(container(main).getChildAt(0) instanceof AdView);
        offlineAd(main).performClick();
        assertEquals(InAppMarketActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineOrBlockedShowsOfflineAdAtOnceAndLifecycleSkipsBanner() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a disconnected Wi-Fi network the active network before the settings activity is
        // built.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ActivityController<GameSettingsActivity> offline = Robolectric.buildActivity(GameSettingsActivity.class).setup();
        // Offline there is no banner, so the single child is the offline ad. The pause, stop and
        // destroy steps then run with no banner in the container.
        assertEquals(1, container(offline.get()).getChildCount());
        assertNotNull(offlineAd(offline.get()));
        offline.pause().stop().destroy();
        assertNull(AdManager.createInterstitialAd(context, new AdListener() { }));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The network is connected again but ads are blocked. The board must still show only the
        // offline ad, and no interstitial is created.
        App.adBlocked = true;
        // The board is opened with two player names given in its intent.
        Intent board = new Intent(context, BoardActivity.class).putExtra("multi_player_one_name_intent_tag", "A")
                .putExtra("multi_player_two_name_intent_tag", "B");
        BoardActivity blocked = Robolectric.buildActivity(BoardActivity.class, board).setup().get();
        assertEquals(1, container(blocked).getChildCount());
        assertNotNull(offlineAd(blocked));
        assertNull(AdManager.createInterstitialAd(context, new AdListener() { }));
    }

    @Test
    public void adFreeOwnerWhoSwitchesAdsOffGetsNoBanner() {
        Context context = RuntimeEnvironment.getApplication();
        // Marks the ad-free purchase in the encrypted preferences. Owning it still leaves the
        // banner and the interstitial in place, as the next lines assert.
        InAppMarketActivity.getEncryptedPreferences(context).newEditor()
                .putBoolean("com.solsavia.metaldetector.inappbilling.adfree", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(container(main).getChildAt(0) instanceof AdView);
        assertNotNull(AdManager.createInterstitialAd(context, new AdListener() { }));

        // The settings opened from the main menu switch the ads off.
        main.findViewById(R.id.launch_settings).performClick();
        // The commit alone hides main's container, with no lifecycle step in between, so the
        // running main activity reacts to the preference change itself.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_advertisement", false).commit();
        assertEquals(View.GONE, container(main).getVisibility());
        // An activity created after the change adds no views to its container at all.
        StatisticActivity statistics = Robolectric.buildActivity(StatisticActivity.class).setup().get();
        assertEquals(View.GONE, container(statistics).getVisibility());
        assertEquals(0, container(statistics).getChildCount());
        assertNull(AdManager.createInterstitialAd(context, new AdListener() { }));
    }

    @Test
    public void destroyReachesTheBanner() {
        // The activity is destroyed straight after create, before the looper has run any posted
        // work. The idle then runs whatever is still queued.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The destroyed banner drops its pending failure, so no offline ad follows it.
        assertEquals(1, container(controller.get()).getChildCount());
    }
}
