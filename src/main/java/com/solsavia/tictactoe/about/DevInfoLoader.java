/*
 * Parses the dev_info raw XML for AboutFragment in the background into AboutItem objects and
 * appends a SkytraitFooter. Back on the main thread it builds the AboutAdapter, shows the list and
 * reports the load time, or shows the error state. onPreExecute and onPostExecute drive
 * fragment.taskStatusView and fragment.recyclerView, so the fragment's view must exist when
 * execute is called.
 */
package com.solsavia.tictactoe.about;

import android.os.AsyncTask;
import android.util.Xml;

import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.ads.TimingBuilder;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.SkytraitFooter;

import java.io.InputStream;
import java.util.ArrayList;

class DevInfoLoader extends AsyncTask<Integer, Void, ArrayList<AboutItem>> {

    final AboutFragment fragment;

    DevInfoLoader(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<AboutItem> doInBackground(Integer... params) {
        return parseDevInfo(params);
    }

    protected ArrayList<AboutItem> parseDevInfo(Integer... params) {
        ArrayList<AboutItem> items = new ArrayList<AboutItem>();
        try (InputStream inputStream = fragment.getActivity().getResources().openRawResource(params[0])) {
            AboutXmlHandler xmlParser = new AboutXmlHandler(fragment.getActivity(), items);
            Xml.parse(inputStream, Xml.Encoding.UTF_8, xmlParser);
            // The footer is added only after a successful parse, so it is always the last row, and
            // a failed parse adds nothing.
            items.add(new SkytraitFooter());
        } catch (Exception e) {
            // Any exception nulls the list, which showDevInfo reads as failure.
            Analytics.trackException(fragment.getActivity(), fragment.tag, e, 0);
            items = null;
        }
        return items;
    }

    @Override
    protected void onPreExecute() {
        fragment.taskStatusView.showLoading();
        fragment.loadStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPostExecute(ArrayList<AboutItem> items) {
        showDevInfo(items);
    }

    protected void showDevInfo(ArrayList<AboutItem> items) {
        if (items != null) {
            fragment.adapter = new AboutAdapter(fragment, items, fragment);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.taskStatusView.showContent();
            // Milliseconds elapsed since onPreExecute: a load that starts at 1000 and finishes at
            // 1250 reports 250.
            long loadTime = System.currentTimeMillis() - fragment.loadStartTime;
            Analytics.trackTiming(fragment.getActivity(), fragment.tag, new TimingBuilder().
                    setValue(loadTime).setVariable("Loading Time").setLabel(fragment.tag
                            + " Loading"), 2);
        } else {
            fragment.taskStatusView.showError();
        }
        // Sent for success and failure alike, labelled by whether the list is null.
        Analytics.trackEvent(fragment.getActivity(), fragment.tag, new EventBuilder()
                .setCategory("App Result")
                .setAction("Parse Dev Info")
                .setLabel(items != null ? "Success" : "Fail"), 2);
    }
}
