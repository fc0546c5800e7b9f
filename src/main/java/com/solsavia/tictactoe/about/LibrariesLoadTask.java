package com.solsavia.tictactoe.about;

import android.os.AsyncTask;
import android.util.Xml;

import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.ads.TimingBuilder;

import java.io.InputStream;
import java.util.ArrayList;

/** An AsyncTask that attempts to load all third party credits from the
 *  raw XML resource it is given */
class LibrariesLoadTask extends AsyncTask<Integer, Void, ArrayList> {

    /**
     * Fragment whose adapter, recyclerView, stateView and loadStartTime this task writes.
     */
    final LibrariesFragment owner;


    /** Creates an instance of the async-task which will run for the provided parent fragment */
    LibrariesLoadTask(LibrariesFragment parentFragment) {
        this.owner = parentFragment;
    }


    /** Reads the information from XML and processes it to generate the recyclerview items */
    protected ArrayList loadLibraries(Integer... resId) {

        // Create an array list to hold the data
        ArrayList rvItems = new ArrayList<AboutItem>();

        // Any failure here, including a parse error, is reported and turns the result into null.
        // showResult treats null as failure.
        // Get the data from XML
        try (InputStream thirdParty = owner.getActivity().getResources().openRawResource(resId[0])) {
            AboutXmlHandler elementParser = new AboutXmlHandler(owner.getActivity(), rvItems);
            // The handler clears rvItems at document start, then appends items in document order.
            android.util.Xml.parse(thirdParty, Xml.Encoding.UTF_8, elementParser);
        }
        catch (Exception e) {
            // Report the exception to analytics and make the task fail by returning null
            Analytics.trackException(owner.getActivity(), owner.logTag, e, 0);
            rvItems = null;
        }

        return rvItems;
    }


    /** Shows the result of the background task to the user */
    protected void showResult(ArrayList result) {
        // Set the result for the recycler view adapter
        if (result != null) {
            // Create an adapter for the list of data and specify that the owner fragment handles click events
            owner.adapter = new LibrariesAdapter(owner, result, owner);

            // Set the adapter to get data for the recycler view
            owner.recyclerView.setAdapter(owner.adapter);

            // Update the ui state to show data
            owner.stateView.showContent();

            // Track timing to analytics
            long timingEventLoadTime = System.currentTimeMillis() - owner.loadStartTime;
            // Timing is sent only on success. For example, 1500 - 1200 gives 300 ms.
            Analytics.trackTiming(owner.getActivity(), owner.logTag,
                    new TimingBuilder()
                            .setValue(timingEventLoadTime).setVariable("Loading Time").setLabel(owner.logTag + " Loading"),
                    2);
        }
        else {
            // Update the ui state to show an error
            owner.stateView.showError();
        }

        // Track result success/failure to analytics
        Analytics.trackEvent(owner.getActivity(), owner.logTag,
                new EventBuilder()
                        .setCategory("App Result")
                        .setAction("Parse Third Party")
                        .setLabel((result != null) ? "Success" : "Fail"),
                2);
    }


    @Override
    protected ArrayList doInBackground(Integer... resId) {
        // Runs off the UI thread, so it touches no views.
        return loadLibraries(resId);
    }


    @Override
    protected void onPostExecute(ArrayList result) {
        // Runs on the UI thread, so showResult may update views and the adapter.
        showResult(result);
    }


    @Override
    protected void onPreExecute() {
        owner.stateView.showLoading();
        // Set on the UI thread before doInBackground starts, so showResult reads this value.
        owner.loadStartTime = System.currentTimeMillis();
    }

}
