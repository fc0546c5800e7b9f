/*
 * Loads the FAQ list from a raw XML resource off the UI thread and installs it in a FaqFragment.
 * onPreExecute shows the loading state and stores the start time on the fragment. doInBackground
 * parses the first resource id passed to execute into a list via AboutXmlHandler, or null on any
 * failure. onPostExecute then either sets a new FaqAdapter on the fragment's RecyclerView and
 * shows content, or shows the error state, and reports the outcome to Analytics. The task reads
 * and writes the fragment's stateView, loadStartTime, adapter and recyclerView fields.
 */
package com.solsavia.tictactoe.about;

import android.os.AsyncTask;
import android.util.Xml;

import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.ads.TimingBuilder;
import com.solsavia.tictactoe.about.items.AboutItem;

import java.io.InputStream;
import java.util.ArrayList;

class FaqLoadTask extends AsyncTask<Integer, Integer, ArrayList<AboutItem>> {
    final FaqFragment fragment;

    FaqLoadTask(FaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.stateView.showLoading();
        // deliverResult later subtracts this value to get the loading time it reports.
        fragment.loadStartTime = System.currentTimeMillis();
    }

    @SuppressWarnings("unchecked")
    protected ArrayList<AboutItem> parseFaq(Integer... faqResId) {
        ArrayList<AboutItem> about = new ArrayList<>();
        // Only the first id is used; with no ids the index fails inside the try and ends up in the
        // catch below.
        try (InputStream is = fragment.getActivity().getResources().openRawResource(faqResId[0])) {
            // The handler adds each parsed item to the about list as it reads the stream.
            AboutXmlHandler handler = new AboutXmlHandler(fragment.getActivity(), about);
            Xml.parse(is, Xml.Encoding.UTF_8, handler);
        } catch (Exception e) {
            //we an exception occurs, inform caller by returning null
            Analytics.trackException(fragment.getActivity(), fragment.logTag, e, 0);

            // Null is the failure signal, so items added before the error are dropped.
            about = null;
        }

        return about;
    }

    protected void deliverResult(ArrayList<AboutItem> items) {
        // An empty list still counts as success: the content view shows with zero rows.
        if (items != null) {
            fragment.adapter = new FaqAdapter(fragment, items, fragment);
            // For example, a start of 1000 ms and a finish of 1350 ms give a reported loading time
            // of 350 ms.
            fragment.recyclerView.setAdapter(fragment.adapter);

            fragment.stateView.showContent();

            //send timing event
            Analytics.trackTiming(fragment.getActivity(), fragment.logTag, new TimingBuilder()
                    .setValue(System.currentTimeMillis() - fragment.loadStartTime)
                    .setVariable("Loading Time")
                    .setLabel(fragment.logTag + " Loading"), 2);
        } else {
            // The result event below is still sent in this case, labelled "Fail".
            fragment.stateView.showError();
        }

        //send event result
        Analytics.trackEvent(fragment.getActivity(), fragment.logTag, new EventBuilder()
                .setCategory("App Result")
                .setAction("Parse Faq")
                .setLabel(items != null ? "Success" : "Fail"), 2);
    }

    @Override
    protected ArrayList<AboutItem> doInBackground(Integer... aboutResId) {
        // Runs on a worker thread, so it only parses and touches no views.
        return parseFaq(aboutResId);
    }

    @Override
    protected void onPostExecute(ArrayList<AboutItem> items) {
        // Runs on the UI thread, which is why deliverResult may change views.
        deliverResult(items);
    }
}
