/*
 * Parses a changelog XML raw resource off the main thread into AboutItem objects and hands them to
 * a ChangelogFragment. onPreExecute shows the fragment's loading state and records the start time,
 * and doInBackground fills a list through AboutXmlHandler. onPostExecute then builds a
 * ChangelogAdapter, attaches it and reports the load time, or shows the error state. A null list
 * is the only failure signal passed between the two threads.
 */
package com.solsavia.tictactoe.about;

import android.os.AsyncTask;
import android.util.Xml;

import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.ads.TimingBuilder;

import java.io.InputStream;
import java.util.ArrayList;

class ChangelogLoader extends AsyncTask<Integer, Void, ArrayList<AboutItem>> {

    final ChangelogFragment fragment;

    ChangelogLoader(ChangelogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<AboutItem> doInBackground(Integer... params) {
        return parseChangelog(params);
    }

    /**
     * Only params[0], the raw resource id, is used. Any exception while opening or parsing is
     * logged and turns the result into null, which discards items parsed before the failure.
     */
    protected ArrayList<AboutItem> parseChangelog(Integer... params) {
        ArrayList<AboutItem> items = new ArrayList<AboutItem>();
        try (InputStream inputStream = fragment.getActivity().getResources().openRawResource(params[0])) {
            AboutXmlHandler xmlParser = new AboutXmlHandler(fragment.getActivity(), items);
            Xml.parse(inputStream, Xml.Encoding.UTF_8, xmlParser);
        } catch (Exception e) {
            Analytics.trackException(fragment.getActivity(), fragment.logTag, e, 0);
            items = null;
        }
        return items;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before the background work, so the timing covers parsing plus
        // the hand-off back.
        fragment.stateView.showLoading();
        fragment.loadStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPostExecute(ArrayList<AboutItem> items) {
        showChangelog(items);
    }

    protected void showChangelog(ArrayList<AboutItem> items) {
        if (items != null) {
            fragment.adapter = new ChangelogAdapter(fragment, items, fragment);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.stateView.showContent();
            long loadTime = System.currentTimeMillis() - fragment.loadStartTime;
            Analytics.trackTiming(fragment.getActivity(), fragment.logTag, new TimingBuilder()
                    .setValue(loadTime).setVariable("Loading Time").setLabel(fragment.logTag
                            + " Loading"), 2);
        } else {
            fragment.stateView.showError();
        }
        // The result event is sent for both outcomes, labelled Success or Fail.
        Analytics.trackEvent(fragment.getActivity(), fragment.logTag, new EventBuilder()
                .setCategory("App Result")
                .setAction("Parse Changelog")
                .setLabel(items != null ? "Success" : "Fail"), 2);
    }
}
