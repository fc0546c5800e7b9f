/*
 * Loads the market list from a raw XML resource off the main thread and then installs it in the
 * fragment. onPreExecute shows the loading view and starts the timer. doInBackground parses the
 * first resource id passed to execute, with AboutXmlHandler filling a list. onPostExecute then
 * either builds the adapter and starts billing setup or shows the error view.
 */
package com.solsavia.tictactoe.inappbilling;

import android.os.AsyncTask;
import android.util.Xml;

import com.solsavia.tictactoe.about.AboutXmlHandler;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.ads.TimingBuilder;

import java.io.InputStream;
import java.util.ArrayList;

class ParseMarketXmlTask extends AsyncTask {
    final InAppMarketFragment fragment;

    ParseMarketXmlTask(InAppMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingView.showLoading();
        fragment.startTime = System.currentTimeMillis();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return parseItems((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showItems((ArrayList) result);
    }

    protected ArrayList parseItems(Integer... list) {
        ArrayList items = new ArrayList();
        // Only the first id is read; try-with-resources closes the stream whether or not parsing
        // succeeds.
        try (InputStream is = fragment.getActivity().getResources().openRawResource(list[0])) {
            AboutXmlHandler xmlHandler = new AboutXmlHandler(fragment.getActivity(), items);
            Xml.parse(is, Xml.Encoding.UTF_8, xmlHandler);
        } catch (Exception e) {
            Analytics.trackException(fragment.getActivity(), InAppMarketFragment.TAG, e, 0);
            items = null;
        }
        return (items);
    }

    protected void showItems(ArrayList items) {
        if (items != null) {
            // This runs from onPostExecute on the main thread, so it can touch the fragment's
            // views.
            fragment.adapter = new AboutAdapter(fragment, items, fragment);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.loadingView.showContent();
            // The inventory result walks the adapter, so billing setup starts once the list is set.
            fragment.iabHelper.startSetup(fragment);
            Analytics.trackTiming(fragment.getActivity(), InAppMarketFragment.TAG, new TimingBuilder()
                    .setValue((System.currentTimeMillis() - fragment.startTime))
                    .setVariable("Loading Time")
                    .setLabel(InAppMarketFragment.TAG + " Loading"), 2);
        } else {
            fragment.loadingView.showError();
        }

        // Logged for both outcomes and labelled by whether a list came back.
        Analytics.trackEvent(fragment.getActivity(), InAppMarketFragment.TAG, new EventBuilder()
                .setCategory("App Result")
                .setAction("Parse Third Party")
                .setLabel((items != null) ? "Success" : "Fail"), 2);
    }
}
