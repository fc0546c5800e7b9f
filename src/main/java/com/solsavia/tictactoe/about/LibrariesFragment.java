package com.solsavia.tictactoe.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.LibraryItem;
import com.solsavia.tictactoe.about.items.TranslatorItem;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.extras.StatusViewSwitcher;

import de.psdev.licensesdialog.model.Notice;

import java.util.ArrayList;

/** A fragment that displays attribution/credits and license information
 * for third party software used by the app.  Information is obtained using
 *  AsyncTask and is read from the "third_party" document found in /res/raw */
public class LibrariesFragment extends BaseFragment implements AboutItemClickListener {

    /**
     * Analytics tag for this fragment. LibrariesLoadTask also uses it for its events, timing and
     * exceptions.
     */
    public final String logTag = this.getClass().getSimpleName();

    RecyclerView recyclerView;
    LibrariesAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Bundle key for the displayed item list. onSaveInstanceState and onCreate must use the same
     * value.
     */
    private final String savedStateKey = "key_saved_state_about_items";
    StatusViewSwitcher stateView;
    /**
     * LibrariesLoadTask.onPreExecute sets this. On success it is subtracted from the current time
     * to give the load time in milliseconds.
     */
    long loadStartTime;


    public LibrariesFragment() {
    }


    /** Use this factory method to create a new instance of this fragment */
    public static LibrariesFragment newInstance() {
        LibrariesFragment fragment = new LibrariesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // stateView is built here, before onActivityCreated starts the load task, because the
        // task's onPreExecute calls showLoading on it.
        View view = inflater.inflate(R.layout.about_fragment, container, false);

        // Set up state view
        stateView = new StatusViewSwitcher(getActivity(), inflater, container, (ViewGroup)view);
        stateView.setProgressTitle(getString(R.string.task_loading_title));
        stateView.setErrorTitle(getString(R.string.task_error));
        stateView.setErrorIcon(R.drawable.ic_ui_task_error);

        return view;
    }


    /** Gets an instance of the appropriate license for display */
    public de.psdev.licensesdialog.licenses.License getLicense(String licenseDescription) {
        // Matching is case-sensitive and needs a non-null description. Any value other than
        // "apache" or "mit" yields null.
        if (licenseDescription.equals("apache")) {
            return new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20();
        }
        else if (licenseDescription.equals("mit")) {
            return new de.psdev.licensesdialog.licenses.MITLicense();
        }
        else {
            return null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if the state has been restored
        if (savedInstanceState != null && savedInstanceState.containsKey(savedStateKey)) {
            // Get the list of about items that was previously displayed
            ArrayList items = savedInstanceState.getParcelableArrayList(savedStateKey);
            // A restored list rebuilds the adapter here, so onActivityCreated skips parsing the
            // XML again.
            if (items != null) {
                adapter = new LibrariesAdapter(LibrariesFragment.this, items, this);
            }
        }
    }


    /**
     * Runs before onActivityCreated, so recyclerView is assigned by the time it is configured
     * there.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Determine the recycler view
        recyclerView = (RecyclerView)view.findViewById(R.id.about_recycler_view);
    }


    /** Performs an action for a particular recycler view item*/
    @Override
    public void onItemClick(View view, AboutItem aboutItem) {
        // Only TranslatorItem and LibraryItem react to taps. Other item types are ignored.
        if(aboutItem instanceof TranslatorItem){
            openTranslatorLink((TranslatorItem)aboutItem);
        }
        else if(aboutItem instanceof LibraryItem){
            showLicenseDialog((LibraryItem)aboutItem);
        }
    }


    /** Displays a dialog to the user containing third party library license information */
    public void showLicenseDialog(LibraryItem libraryItem) {
        // license comes from the "license" attribute, and getLicense returns null for
        // unrecognised values.
        de.psdev.licensesdialog.licenses.License licenseType = getLicense(libraryItem.license);
        Notice library = new Notice(libraryItem.name, libraryItem.url, libraryItem.copyright, licenseType);

        new de.psdev.licensesdialog.LicensesDialog.Builder(getActivity())
                .setIncludeOwnLicense(false)
                .setNotices(library)
                .build()
                .show();

        // Track link open events
        Analytics.trackEvent(getActivity(), logTag,
                new EventBuilder()
                        .setCategory("User Action")
                        .setAction("Third Party Link")
                        .setLabel(libraryItem.url),
                2);
    }


    /** Opens the credits link that was tied to a particular translation credit */
    public void openTranslatorLink(TranslatorItem translationCredit) {
        // Add the information to analytics
        Analytics.trackEvent(getActivity(), logTag,
                new EventBuilder()
                        .setCategory("User Action")
                        .setAction("Translator Link")
                        .setLabel(translationCredit.link),
                2);

        // Initialize an intent to open the URL
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(translationCredit.link));
        // link serves as both the analytics label and the parsed URI, and the event is sent
        // before this call.
        startActivity(intent);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setHasFixedSize(true);

        // Create a layout manager and associate it with the recycler view
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is null on first creation or when nothing was restored. Only then is the raw
        // XML parsed.
        if (adapter == null) {
            LibrariesLoadTask loadlibraries = new LibrariesLoadTask(this);
            // The task reads only the first resource id it is given.
            loadlibraries.execute(R.raw.third_party);
        }
        else {
            // Set the adapter for the content view
            recyclerView.setAdapter(adapter);

            // Ensure the content view is shown
            stateView.showContent();
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved while the load task is still running, so a recreated fragment loads
        // again.
        if (adapter != null) {
            outState.putParcelableArrayList(savedStateKey, adapter.getItems());
        }

        super.onSaveInstanceState(outState);
    }

}
