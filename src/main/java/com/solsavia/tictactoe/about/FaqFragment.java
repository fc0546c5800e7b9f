/*
 * Shows a list of FAQ rows and turns taps on rows into a pre-filled email. The lifecycle order
 * matters: onCreate may restore an adapter from saved rows, onCreateView builds the status
 * switcher, onViewCreated finds the list, and onActivityCreated either shows the restored rows or
 * starts FaqLoadTask on the raw FAQ resource. Row taps and the contact menu entry both end in
 * sendEmail, which picks a recipient from the row text, launches a chooser and logs the outcome to
 * Analytics.
 */
package com.solsavia.tictactoe.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.ads.NetworkUtils;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.FaqItem;
import com.solsavia.tictactoe.extras.StatusViewSwitcher;
import com.solsavia.tictactoe.settings.SettingsActivity;

import java.util.ArrayList;

/**
 * Lists FAQ entries parsed from a raw XML resource by FaqLoadTask and opens an email chooser when
 * an entry that names a contact address is tapped. StatusViewSwitcher switches between the
 * loading, error and content views.
 */
public class FaqFragment extends BaseFragment implements AboutItemClickListener {
    /**
     * Simple class name, "FaqFragment", used as the tag for analytics and device-info calls.
     */
    public final String logTag = FaqFragment.this.getClass().getSimpleName();
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Bundle key under which onSaveInstanceState stores the rows and onCreate looks for them.
     */
    private final String savedStateKey = "key_saved_state_about_items";
    StatusViewSwitcher stateView;
    /**
     * Set by FaqLoadTask just before parsing, so the reported load time is in milliseconds.
     */
    long loadStartTime;
    /**
     * Null until onCreate restores rows or a finished load supplies them; onActivityCreated and
     * onSaveInstanceState both branch on whether it is set.
     */
    FaqAdapter adapter;

    public FaqFragment() {
    }

    /**
     * Attaches an empty argument bundle; nothing in this class reads it.
     */
    public static FaqFragment newInstance() {
        FaqFragment fragment = new FaqFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is passed to StatusViewSwitcher as its content view, so the root of
        // about_fragment must be a ViewGroup for this cast to succeed.
        View v = inflater.inflate(R.layout.about_fragment, container, false);
        ViewGroup contentView = (ViewGroup) v;
        // stateView must exist before onActivityCreated shows restored content and before
        // FaqLoadTask.onPreExecute shows the loading view.
        stateView = new StatusViewSwitcher(getActivity(), inflater, container, contentView);

        // Titles come from string resources, so getString needs the fragment attached, which holds
        // during onCreateView.
        stateView.setProgressTitle(getString(R.string.task_loading_title));
        stateView.setErrorTitle(getString(R.string.task_error));
        stateView.setErrorIcon(R.drawable.ic_ui_task_error);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the rows saved in onSaveInstanceState so onActivityCreated reuses them instead
        // of parsing the XML again. A missing key or a null list leaves adapter null, which starts
        // a fresh load.
        if (savedInstanceState != null && savedInstanceState.containsKey(savedStateKey)) {
            ArrayList<AboutItem> savedItems = savedInstanceState.getParcelableArrayList(savedStateKey);
            if (savedItems != null) {
                adapter = new FaqAdapter(this, savedItems, this);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Adds the contact entry that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.faq_fragment, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Assigned here because onActivityCreated, which runs after this, configures the list.
        recyclerView = (RecyclerView) v.findViewById(R.id.about_recycler_view);
    }

    @Override
    public void onItemClick(View v, AboutItem item) {
        // Every row that reaches this listener must be a FaqItem; the cast throws for any other
        // AboutItem.
        sendEmail((FaqItem) item);
    }

    /**
     * Does nothing unless the text contains the contact domain. The first of the three known
     * addresses found, in the order checked below, becomes the only recipient.
     */
    public void sendEmail(FaqItem item){

        // item.text must be non-null, since contains is called on it.
        String text = item.text;
        if (!text.contains("@acmesoft.example")){
            return;
        }

        String email = "";
        // Feedback is checked before billing and billing before support, so text that names both
        // the billing and support mailboxes sends to billing.
        if (text.contains("feedback@acmesoft.example")){
            email = "feedback@acmesoft.example";
        }else if (text.contains("billing@acmesoft.example")){
            email = "billing@acmesoft.example";
        }else if (text.contains("support@acmesoft.example")){
            email = "support@acmesoft.example";
        }

        String subject = getString(R.string.app_name);
        // The app name goes in the subject and the device info in the body.
        String body = NetworkUtils.getDeviceInfo(logTag, getActivity());

        // ACTION_SEND with the message/rfc822 type limits the chooser to apps that handle mail,
        // and EXTRA_EMAIL expects the recipients as a String array, here with one element.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.setType("message/rfc822");
        // The success event is logged only after startActivity returns. Any exception is reported
        // and shown as a snackbar instead.
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.select_email_client)));

            // The chosen address is the event label, so events can be split by recipient.
            Analytics.trackEvent(getActivity(), logTag, new EventBuilder()
                    .setCategory("App Action")
                    .setAction("Email")
                    .setLabel(email), 2);

        } catch (Exception e) {
            // The same try also wraps the success tracking call above, so an exception from it
            // ends here as well.
            Analytics.trackException(getActivity(), logTag, e, 2);

            // The host activity, a SettingsActivity or a PreferenceActivity, supplies the layout
            // the snackbar attaches to.
            if (getActivity() instanceof SettingsActivity) {
                Snackbar.make(((SettingsActivity)getActivity()).getCoordinatorLayout(), R.string.no_mail_client, Snackbar.LENGTH_SHORT).show();
            } else if (getActivity() instanceof com.solsavia.tictactoe.settings.PreferenceActivity) {
                Snackbar.make(((com.solsavia.tictactoe.settings.PreferenceActivity)getActivity()).getCoordinatorLayout(), R.string.no_mail_client, Snackbar.LENGTH_SHORT).show();
            }
        }

    }

    public void contactByEmail(String to){

        // Wraps the address in a throwaway FaqItem so the matching in sendEmail still applies. to
        // must contain one of the recognised addresses.
        FaqItem item = new FaqItem();
        item.text = to;
        sendEmail(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu selections are logged by title. Items without a title are not logged but are still
        // handled.
        if (item.getTitle() != null) {
            Analytics.trackEvent(getActivity(), logTag, new EventBuilder()
                    .setCategory("User Action")
                    .setAction("Menu")
                    .setLabel(item.getTitle().toString()), 2);
        }

        boolean handled;

        // Only menu_item_contact is handled here; any other id goes to BaseFragment, and its
        // result is returned.
        switch (item.getItemId()) {
            case R.id.menu_item_contact:
                Analytics.trackEvent(getActivity(), logTag, new EventBuilder()
                        .setCategory("User Action")
                        .setAction("Faq Contact"), 2);
                // Passes the support mailbox as text so the matching in sendEmail selects it as
                // the recipient.
                contactByEmail("support@acmesoft.example");
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list's own size does not depend on its rows, so changes to the rows need no relayout
        // of the list.
        recyclerView.setHasFixedSize(true);
        // LinearLayoutManager defaults to a vertical list.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // With no restored adapter, the raw FAQ is parsed in the background. Otherwise the
        // restored rows are shown at once.
        if (adapter == null) {
            // The task gets this fragment and, as its single execute argument, the raw FAQ
            // resource id.
            new FaqLoadTask(FaqFragment.this).execute(R.raw.faq);
        }else{
            recyclerView.setAdapter(adapter);
            stateView.showContent();
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Rows are saved only once a load has finished. If the task is still running, recreation
        // starts a new load.
        if (adapter != null){
            // Stores the live list from getItems; every row must be Parcelable for the bundle to
            // hold it.
            outState.putParcelableArrayList(savedStateKey, adapter.getItems());
        }
        super.onSaveInstanceState(outState);
    }
}
