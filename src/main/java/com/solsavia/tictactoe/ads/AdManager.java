/*
 * Decides for each ad slot whether to show a network ad, the built-in offline ad or nothing, and
 * reports the outcome through Analytics. Banner and interstitial creation run the same checks in
 * the same order: the network and block flag come first, then the ad-free purchase combined with
 * the advertisement preference. A banner that fails to load later falls back to the offline ad
 * through AdViewListener, and tapping the offline ad opens InAppMarketActivity. isAdBlocked scans
 * the hosts file and is separate from the App.adBlocked flag that the create methods read.
 */
package com.solsavia.tictactoe.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solsavia.tictactoe.App;
import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.inappbilling.InAppMarketActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Builds and controls banner and interstitial ads. Falls back to a built-in offline ad when there
 * is no network or App.adBlocked is set.
 */
public class AdManager {

    /**
     * This class and AdViewListener both use this as the analytics tag.
     */
    public static final String tag = AdManager.class.getSimpleName();

    /**
     * Returns null when the offline ad was shown or the slot was hidden, so callers must check the
     * result before handing it to pauseBannerAd, resumeBannerAd or destroyBannerAd. Otherwise the
     * returned view has already been added to ad_view and is loading.
     */
    public static AdView createBannerAd(FrameLayout ad_view, Context context, String key) {
        boolean offline = !NetworkUtils.isOnline(context);
        boolean override = App.adBlocked;

        // Show the offline ad when offline or when ads are blocked
        if (offline || override) {
            // The label tells the two cases apart; when both hold, the block flag wins and the
            // label is Ad Block.
            Analytics.trackEvent(
                    context, tag, new EventBuilder()
                            .setCategory("App Result")
                            .setAction("Offline Ad")
                            .setLabel(override ? "Ad Block" : "Offline"),
                    2);
            showOfflineAd(ad_view, context);
            return null;
        }

        // Hide AdView for ad free players
        boolean ad_free = InAppMarketActivity.getEncryptedPreferences(context)
                .getBoolean("com.solsavia.metaldetector.inappbilling.adfree", false);
        boolean ad_config = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_advertisement", true);

        // Both conditions are needed: an ad-free purchase hides the banner only when
        // pref_advertisement is also off. That preference defaults to true, so a buyer who never
        // changed it still sees ads.
        if (ad_free && !ad_config) {
            Analytics.trackEvent(context, tag, new EventBuilder()
                    .setCategory("App Result")
                    .setAction("AdView")
                    .setLabel("Adfree"), 2);
            ad_view.setVisibility(View.GONE);
            return null;
        }

        // Build AdView
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(key);
        // The listener keeps ad_view so that a later load failure can put the offline ad in the
        // same slot.
        adView.setAdListener(new AdViewListener(ad_view, context));

        // Load AdView
        adView.loadAd(new AdRequest.Builder().build());
        ad_view.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return adView;
    }

    /**
     * These three forward to the AdView and must not be given the null that createBannerAd can
     * return.
     */
    public static void pauseBannerAd(AdView adView) {
        adView.pause();
    }

    public static void resumeBannerAd(AdView adView) {
        adView.resume();
    }

    public static void destroyBannerAd(AdView adView) {
        adView.destroy();
    }

    /**
     * Returns null in the same offline, blocked and ad-free cases as createBannerAd, but shows no
     * offline ad in its place. The caller's listener receives the load events and decides when to
     * show the ad.
     */
    public static InterstitialAd createInterstitialAd(Context context, AdListener listener) {

        // Hide InterstitialAd ads when blocked or offline
        boolean override = App.adBlocked;

        if (override || !NetworkUtils.isOnline(context)) {
            Analytics.trackEvent(
                    context, tag, new EventBuilder()
                            .setCategory("App Result")
                            .setAction("Offline Ad")
                            .setLabel(override ? "Ad Block" : "Offline"),
                    2);
            return null;
        }

        // Hide InterstitialAd for ad free players
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean ad_free = InAppMarketActivity.getEncryptedPreferences(context)
                .getBoolean("com.solsavia.metaldetector.inappbilling.adfree", false);
        boolean ad_config = sharedPreferences
                .getBoolean("pref_advertisement", true);

        if (ad_free && !ad_config) {
            Analytics.trackEvent(context, tag, new EventBuilder()
                    .setCategory("App Result")
                    .setAction("InterstitialAd")
                    .setLabel("Adfree"), 2);
            return null;
        }

        // Create the interstitial ad
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Prepare the ad request
        AdRequest.Builder ad_builder = new AdRequest.Builder();
        ad_builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

        // Begin loading your interstitial
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd(ad_builder.build());
        return interstitialAd;
    }

    /**
     * context must be an Activity, because its layout inflater is taken through a cast. This runs
     * both directly and from AdViewListener when a banner load fails.
     */
    public static void showOfflineAd(FrameLayout ad_view, Context context) {

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.offline_ad_layout, null);
        view.setOnClickListener(new OfflineAdClickListener(context));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        ad_view.addView(view, layoutParams);
    }

    /**
     * Returns true as soon as any line of /etc/hosts contains admob or adsense; a missing or
     * unreadable file is reported to Analytics and gives false.
     */
    public static boolean isAdBlocked(Context context) {
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/etc/hosts")));
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("admob") || line.contains("adsense")) {
                    br.close();
                    return true;
                }
            }
            br.close();
        } catch (Exception e) {
            Analytics.trackException(context, tag, e, 0);
        }
        return false;
    }
}
