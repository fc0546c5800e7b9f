/*
 * Shows a list of permissions parsed from a raw XML resource, with a status view that switches
 * between loading, content and error. onCreateView sets up the status switcher, onViewCreated
 * finds the RecyclerView, and onActivityCreated either installs an adapter restored from saved
 * state or starts a PermissionsLoader that builds one. The loaded list is saved as a parcelable
 * list, so a recreated fragment can skip reparsing.
 */
package com.solsavia.tictactoe.about;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.extras.StatusViewSwitcher;

import java.util.ArrayList;

public class PermissionsFragment extends BaseFragment implements AboutItemClickListener {
    /**
     * Hides the inherited logTag with the same value, since both come from
     * getClass().getSimpleName().
     */
    public final String logTag = this.getClass().getSimpleName();

    private      LinearLayoutManager layoutManager;
    /**
     * The adapter, status view, start time and RecyclerView are package-private because
     * PermissionsLoader reads and sets them.
     */
    PermissionsAdapter  adapter;
    StatusViewSwitcher  stateView;
    long                loadStartTime;
    RecyclerView        recyclerView;

    /**
     * Bundle key under which the adapter's list is saved and restored.
     */
    private final String savedStateKey = "key_saved_state_about_items";

    @Override
    public void onItemClick(View view, AboutItem item) {

    }

    public static PermissionsFragment newInstance() {
        PermissionsFragment f = new PermissionsFragment();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    public PermissionsFragment() {
        //empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about_fragment, container, false);

        stateView = new StatusViewSwitcher(
                getActivity(),
                inflater,
                container,
                (ViewGroup) rootView
        );
        stateView.setProgressTitle(getString(R.string.task_loading_title));
        stateView.setErrorTitle(getString(R.string.task_error));
        stateView.setErrorIcon(R.drawable.ic_ui_task_error);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores only when the key is present and the list is non-null. Otherwise adapter stays
        // null and onActivityCreated loads from scratch.
        if (savedInstanceState != null && savedInstanceState.containsKey(savedStateKey)) {
            ArrayList<AboutItem> items = savedInstanceState.getParcelableArrayList(savedStateKey);

            if (items != null)
                adapter = new PermissionsAdapter(
                        PermissionsFragment.this,
                        items,
                        PermissionsFragment.this
                );
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.about_recycler_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        if (adapter == null) {
            // Starts an asynchronous parse of the permissions resource; the loader sets adapter
            // and switches the status view when it finishes.
            new PermissionsLoader(this).execute(R.raw.permissions);
        } else {
            recyclerView.setAdapter(adapter);

            stateView.showContent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        // Nothing is saved while loading is unfinished or after a failed parse, so the next
        // creation parses again.
        if (adapter != null)
            outstate.putParcelableArrayList(savedStateKey, adapter.getItems());

        super.onSaveInstanceState(outstate);
    }
}
