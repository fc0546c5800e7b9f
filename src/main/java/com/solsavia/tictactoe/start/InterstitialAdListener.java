package com.solsavia.tictactoe.start;

import android.content.Intent;

import com.solsavia.tictactoe.MainActivity;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports each ad callback to analytics. Only onAdClosed() navigates: it opens MainActivity and finishes
 * the fragment's current activity.
 */
public class InterstitialAdListener extends AdListener
{
    final SplashScreenFragment owner;

    public InterstitialAdListener(SplashScreenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        // Ad is loaded
        Analytics.trackEvent(owner.getActivity(), owner.tag, new EventBuilder().setCategory("App Result").setAction("Interstitial Ad AdListener").setLabel("Add Loaded"), 2);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Ad failed to load
        String error;
        // Codes 0 to 3 get readable text, and any other code is recorded with an empty Error
        // value.
        switch (errorCode) {
            case 0:
                error = "Internal error";
                break;
            case 1:
                error = "Invalid request";
                break;
            case 2:
                error = "Network Error";
                break;
            case 3:
                error = "No fill";
                break;
            default:
                error = "";
                break;
        }

        // The reason goes into an "Error" parameter while the label stays "Add Failed", so every
        // failure shares one label.
        Map<String, String> params = new HashMap<>();
        params.put("Error", error);
        Analytics.trackEvent(owner.getActivity(), owner.tag, new EventBuilder().setCategory("App Result").setAction("Interstitial Ad AdListener").setLabel("Add Failed").setParams(params), 2);
    }

    @Override
    public void onAdClosed() {
        // Ad is closed
        Analytics.trackEvent(owner.getActivity(), owner.tag, new EventBuilder().setCategory("App Result").setAction("Interstitial Ad AdListener").setLabel("Add Closed"), 2);
        // Start and finish Activity. The retained fragment's activity is read now, so after a
        // rotation it is the new splash activity.
        owner.getActivity().startActivity(new Intent(owner.getActivity(), MainActivity.class));
        // Finishing after the start removes the splash screen, so going back from MainActivity
        // does not return to it.
        owner.getActivity().finish();
    }

    @Override
    public void onAdLeftApplication() {
        // Ad left the application
        Analytics.trackEvent(owner.getActivity(), owner.tag, new EventBuilder().setCategory("App Result").setAction("Interstitial Ad AdListener").setLabel("Add Left Application"), 2);
    }

    @Override
    public void onAdOpened() {
        // Ad is shown on the screen
        Analytics.trackEvent(owner.getActivity(), owner.tag, new EventBuilder().setCategory("App Result").setAction("Interstitial Ad AdListener").setLabel("Add Opened"), 2);
    }
}
