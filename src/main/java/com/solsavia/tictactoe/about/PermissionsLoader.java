/*
 * Parses the permissions XML off the main thread and hands the result to PermissionsFragment.
 * onPreExecute shows the loading state and stamps the start time. doInBackground parses the
 * resource id given as the first parameter into AboutItem entries. onPostExecute installs an
 * adapter and shows content, or shows the error state when parsing failed. Each run also reports
 * success or failure to analytics.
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

class PermissionsLoader extends AsyncTask<Integer, Void, ArrayList> {
    final PermissionsFragment fragment;

    PermissionsLoader(PermissionsFragment fragment) {
        this.fragment = fragment;
    }

    protected ArrayList<AboutItem> loadPermissions(Integer... params) {
        ArrayList<AboutItem> items = new ArrayList<>();

        // The stream is closed by try-with-resources. Any exception, whether from opening the
        // resource or from parsing, is reported and turned into a null result.
        try (InputStream stream = fragment.getActivity().getResources().openRawResource(params[0])) {
            AboutXmlHandler handler = new AboutXmlHandler(fragment.getActivity(), items);
            Xml.parse(stream, Xml.Encoding.UTF_8, handler);

        } catch (Exception exc) {
            Analytics.trackException(fragment.getActivity(), fragment.logTag, exc, 0);

            items = null;
        }

        return items;
    }

    protected void applyResult(ArrayList<AboutItem> result) {
        if (result != null) {
            // The fragment itself serves as the click listener for the new adapter.
            fragment.adapter = new PermissionsAdapter(fragment, result, fragment);

            fragment.recyclerView.setAdapter(fragment.adapter);

            fragment.stateView.showContent();

            // Loading time is now minus the loadStartTime set in onPreExecute; for example, a
            // start at 1000 ms and a finish at 1350 ms records 350.
            Analytics.trackTiming(
                    fragment.getActivity(),
                    fragment.logTag,
                    new TimingBuilder().setValue(
                            System.currentTimeMillis() - fragment.loadStartTime
                    ).setVariable("Loading Time").setLabel(fragment.logTag + " Loading"),
                    2
            );
        } else {
            fragment.stateView.showError();
        }

        Analytics.trackEvent(
                fragment.getActivity(),
                fragment.logTag,
                new EventBuilder().setCategory("App Result")
                        .setAction("Parse Permission")
                        .setLabel(result != null ? "Success" : "Fail"),
                2
        );
    }

    @Override
    protected ArrayList doInBackground(Integer... params) {
        return loadPermissions(params);
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        applyResult(result);
    }

    @Override
    protected void onPreExecute() {
        fragment.stateView.showLoading();

        fragment.loadStartTime = System.currentTimeMillis();
    }
}
