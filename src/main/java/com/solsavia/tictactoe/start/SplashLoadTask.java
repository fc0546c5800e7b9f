/*
 * Drives the splash screen's load step. onPreExecute clears the loaded flag, creates the
 * interstitial ad and notes the start time on the fragment, and the background step waits three
 * seconds. onLoadFinished then sets the flag, reports the elapsed time and either shows the ad or
 * moves on to MainActivity. The fragment's startTime and interstitialAd fields are the state
 * shared with it.
 */
package com.solsavia.tictactoe.start;

import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.solsavia.tictactoe.MainActivity;
import com.solsavia.tictactoe.ads.AdManager;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.ads.TimingBuilder;

class SplashLoadTask extends AsyncTask {
    final SplashScreenFragment fragment;

    SplashLoadTask(SplashScreenFragment fragment) {
        this.fragment = fragment;
    }

    protected Void loadInBackground(Void... params) {
        try{
            // cancel(true) interrupts this thread, so the sleep ends with InterruptedException,
            // which is reported and swallowed; AsyncTask then calls onCancelled instead of
            // onPostExecute.
            Thread.sleep(3000);
        } catch (Exception e) {
            Analytics.trackException(fragment.getActivity(), fragment.tag, e, 0);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("pref_data_loaded", false).apply();
        fragment.interstitialAd = AdManager.createInterstitialAd(fragment.getActivity(), new InterstitialAdListener(fragment));
        fragment.startTime = System.currentTimeMillis();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        publishLoadProgress((String[]) values);
    }

    @Override
    protected void onPostExecute(Object aVoid) {
        // The result is always null from loadInBackground, so the cast to Void succeeds.
        onLoadFinished((Void) aVoid);
    }

    @Override
    protected void onCancelled() {
        // Mark the data as not loaded.
        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("pref_data_loaded", false).apply();
        Analytics.trackEvent(fragment.getActivity(), fragment.tag, new EventBuilder().setCategory("App Result").setAction("Load Splash Screen").setLabel("Canceled"), 2);
    }

    protected void publishLoadProgress(String... progress) {

    }

    protected void onLoadFinished(Void result) {
        // Mark the data as loaded.
        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("pref_data_loaded", true).apply();

        // Track how long loading took.
        long endTime = System.currentTimeMillis();
        // Elapsed time is measured from onPreExecute, so with the three-second sleep it reads
        // about 3000 ms plus scheduling delay.
        Analytics.trackTiming(fragment.getActivity(), fragment.tag, new TimingBuilder().setValue(endTime - fragment.startTime).setVariable("Loading Time").setLabel(fragment.tag + " Loading"), 2);

        // Show the interestitial ad.
        if(fragment.interstitialAd != null && fragment.interstitialAd.isLoaded()) {
            // In this branch the splash activity is not finished here. InterstitialAdListener
            // opens MainActivity when its onAdClosed() callback runs.
            fragment.interstitialAd.show();
            Analytics.trackEvent(fragment.getActivity(), fragment.tag, new EventBuilder().setCategory("App Result").setAction("Interstitial Ad").setLabel(fragment.interstitialAd != null && fragment.interstitialAd.isLoaded() ? "Ad Shown" : "To Activity"), 2);
        }
        else{
            // With a null ad or one that has not loaded yet, the splash activity finishes and
            // MainActivity is started directly.
            fragment.getActivity().finish();
            fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The fragment calls execute with a Void[], so the raw varargs array really is a Void[]
        // and this cast succeeds.
        return loadInBackground((Void[]) params);
    }
}
