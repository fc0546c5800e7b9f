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
import com.solsavia.tictactoe.about.items.ChangelogItem;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.extras.StatusViewSwitcher;

import java.util.ArrayList;

/** A fragment that displays changelog information for each release of the app
 * Information is read from the "changelog" document found in /res/raw */
public class ChangelogFragment extends BaseFragment implements AboutItemClickListener {

    /**
     * Analytics tag for this fragment's events.
     */
    public final String logTag = this.getClass().getSimpleName();

    RecyclerView recyclerView;
    ChangelogAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Same key string as LibrariesFragment. Each fragment saves to its own bundle.
     */
    private final String savedStateKey = "key_saved_state_about_items";
    StatusViewSwitcher stateView;
    long loadStartTime;


    public ChangelogFragment() {
    }


    /** Use this factory method to create a new instance of this fragment */
    public static ChangelogFragment newInstance() {
        ChangelogFragment fragment = new ChangelogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // stateView must exist before onActivityCreated starts the loader.
        View view = inflater.inflate(R.layout.about_fragment, container, false);

        // Set up state view
        stateView = new StatusViewSwitcher(getActivity(), inflater, container, (ViewGroup)view);
        stateView.setProgressTitle(getString(R.string.task_loading_title));
        stateView.setErrorTitle(getString(R.string.task_error));
        stateView.setErrorIcon(R.drawable.ic_ui_task_error);

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if the state has been restored
        if (savedInstanceState != null && savedInstanceState.containsKey(savedStateKey)) {
            // Get the list of about items that was previously displayed
            ArrayList items = savedInstanceState.getParcelableArrayList(savedStateKey);
            // A restored list rebuilds the adapter, so onActivityCreated shows it without parsing
            // again.
            if (items != null) {
                adapter = new ChangelogAdapter(this, items, this);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Determine the recycler view
        recyclerView = (RecyclerView)view.findViewById(R.id.about_recycler_view);
    }


    /**
     * Performs an action for a particular recycler view item
     */
    @Override
    public void onItemClick(View view, AboutItem aboutItem) {
        // Every tapped item comes from ChangelogItemHolder, so the cast holds. Other types would
        // throw.
        openChangelog((ChangelogItem) aboutItem);
    }


    /** Opens the changelog link that was tied to a particular version change */
    public void openChangelog(ChangelogItem changelogItem) {
        // Make sure the version link isn't blank
        if (changelogItem.link != null && !changelogItem.link.isEmpty()) {
            // Add the information to analytics
            Analytics.trackEvent(getActivity(), logTag,
                    new EventBuilder()
                            .setCategory("User Action")
                            .setAction("Download Changelog")
                            .setLabel(changelogItem.link),
                    2);

            // Initialize an intent to open the URL
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(changelogItem.link));
            // Reached only for a non-null, non-empty link, which is parsed as the download URI.
            startActivity(intent);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setHasFixedSize(true);

        // Create a layout manager and associate it with the recycler view
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // R.raw.changelog is parsed only when nothing was restored.
        if (adapter == null) {
            ChangelogLoader loadChangelog = new ChangelogLoader(this);
            loadChangelog.execute(R.raw.changelog);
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
        // Nothing is saved until loading finishes, so a recreated fragment loads again.
        if (adapter != null) {
            outState.putParcelableArrayList(savedStateKey, adapter.getItems());
        }

        super.onSaveInstanceState(outState);
    }

}
