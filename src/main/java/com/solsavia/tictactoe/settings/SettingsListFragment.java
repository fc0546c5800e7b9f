/*
 * Shows the settings navigation as an expandable list of five headers, two of which hold
 * sub-items, and routes clicks to the hosting SettingsActivity by each entry's order number. The
 * header list is built in onViewCreated or restored from saved state. The adapter is attached in
 * onActivityCreated, and onSaveInstanceState writes back both the list and the expansion state.
 * selectedIndex records the last chosen entry and is saved with them; clicks change it and rebind
 * the rows when the activity has a header container.
 */
package com.solsavia.tictactoe.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.NetworkUtils;

import java.util.ArrayList;

public class SettingsListFragment extends Fragment implements OnSettingsListItemClickListener, OnSettingsListHeaderClickListener, ExpandableRecyclerAdapter.ExpandCollapseListener{

	/**
	 * Simple class name, used as the tag in analytics calls and for the feedback email body.
	 */
	public final String tag = this.getClass().getSimpleName();
	
	/**
	 * The arguments are an empty Bundle; nothing here reads from it.
	 */
	public static SettingsListFragment newInstance(){
		SettingsListFragment prefsListFragment = new SettingsListFragment();
		
		Bundle args = new Bundle();

        prefsListFragment.setArguments(args);
		
		return prefsListFragment;
	}

	/**
	 * Holds either a header's order or an item's order, so both share one number range: headers
	 * are 0 to 4 and items 5 to 10.
	 */
	int selectedIndex;

	private RecyclerView recyclerView;

	private SettingsListAdapter adapter;

	private final String headersKey = "key_saved_state_headers";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.settings_list_fragment, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setHasOptionsMenu(false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		recyclerView = (RecyclerView)view.findViewById(R.id.list);

        ArrayList<SettingsListHeader> headers = new ArrayList<SettingsListHeader>();
        
        // On recreation the saved headers replace the list, so titles come from the parcel rather
        // than from current string resources.
        if(savedInstanceState != null){
        	headers = savedInstanceState.getParcelableArrayList(headersKey);
        	selectedIndex = savedInstanceState.getInt("key_saved_state_selected_index");
        }
        else{
	    	headers.add(new SettingsListHeader(getString(R.string.settings_list_header_advertisement), R.drawable.ic_settings_list_header_advertisement, 0));
	    	headers.add(new SettingsListHeader(getString(R.string.settings_list_header_general), R.drawable.ic_settings_list_header_general, 1));
	    	headers.add(new SettingsListHeader(getString(R.string.settings_list_header_other), R.drawable.ic_settings_list_header_other, 2));

	    	SettingsListHeader about = new SettingsListHeader(getString(R.string.settings_list_header_about), R.drawable.ic_settings_list_header_about, 3);
	    	// The number given here is read back as order in onSettingsListItemClick and used as
	    	// a fragment index.
	    	about.items.add(new SettingsListItem(getString(R.string.settings_list_item_dev_info), 5));
	    	about.items.add(new SettingsListItem(getString(R.string.settings_list_item_permissions), 6));
	    	about.items.add(new SettingsListItem(getString(R.string.settings_list_item_changelog), 7));
	    	about.items.add(new SettingsListItem(getString(R.string.settings_list_item_third_party), 8));
	    	headers.add(about);

	    	SettingsListHeader help = new SettingsListHeader(getString(R.string.settings_list_header_help), R.drawable.ic_settings_list_header_help, 4);
	    	help.items.add(new SettingsListItem(getString(R.string.settings_list_item_faq), 9));
	    	help.items.add(new SettingsListItem(getString(R.string.settings_list_item_feedback), 10));
	    	headers.add(help);
	    	
	    	// A fresh start selects the first header, order 0.
	    	selectedIndex = 0;
        }
    	
    	// The fragment itself serves as both click listener; onActivityCreated, which runs after
    	// this, attaches the adapter.
    	adapter = new SettingsListAdapter(this, getActivity(), headers, this, this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.setExpandCollapseListener(this);
        recyclerView.setAdapter(adapter);
        
        // Expansion state is restored only when saved state exists, and only after the adapter is
        // attached.
        if(savedInstanceState != null)
        	adapter.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The adapter writes its expansion state into the same bundle; the header list and
		// selection are stored alongside under their own keys.
		adapter.onSaveInstanceState(outState);
		
		outState.putParcelableArrayList(headersKey, (ArrayList) adapter.getParentItemList());
		outState.putInt("key_saved_state_selected_index", selectedIndex);
		
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSettingsListHeaderClick(SettingsListHeader header) {
		
		// Header order doubles as the index passed to showFragment; tapping Help stores 4 and
		// calls showFragment(4).
		selectedIndex = header.order;
		
		// Rows are rebound only when the activity reports a header container; the cast assumes the
		// host is a SettingsActivity.
		if(((SettingsActivity)getActivity()).hasHeaderContainer())
			adapter.notifyDataSetChanged();
		
		((SettingsActivity)getActivity()).showFragment(header.order);
	}

	@Override
	public void onSettingsListItemClick(SettingsListItem item) {

		switch(item.order){
			// Order 10 is the feedback item: it opens a mail chooser and leaves selectedIndex and
			// the shown fragment unchanged.
			case 10:{
				//Feedback
				sendFeedbackEmail();
				
				break;
			}
			// Orders 5 to 9 become the selection and are shown like headers; the changelog item,
			// for example, selects 7.
			default:{
				selectedIndex = item.order;
				
				if(((SettingsActivity)getActivity()).hasHeaderContainer())
					adapter.notifyDataSetChanged();
				
				((SettingsActivity)getActivity()).showFragment(item.order);
				
				break;
			}
		}
	
		
	}

	/**
	 * Expanding or collapsing a header changes neither the selection nor the shown fragment.
	 */
	@Override
	public void onListItemExpanded(int position) { }

	@Override
	public void onListItemCollapsed(int position) { }

	/**
	 * Builds an ACTION_SEND intent carrying the address, the app name as subject and a body from
	 * NetworkUtils, limits it by MIME type to mail apps, and opens it in a chooser.
	 */
	public void sendFeedbackEmail() {
		String email = "feedback@mail.example";
		String subject = getString(R.string.app_name);
		String body = NetworkUtils.getEmailBody(tag, getActivity());
		
		// Create the intent
		Intent mailIntent = new Intent(Intent.ACTION_SEND);

		// Set the email address and subject
		mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

		// Set the body of the email
		mailIntent.putExtra(Intent.EXTRA_TEXT, body);

		// This ensures that only email apps should handle this intent
		mailIntent.setType("message/rfc822");

		// Any exception from starting the chooser is reported to analytics and answered with a
		// no-mail-client snackbar instead of being thrown.
		try {
			startActivity(Intent.createChooser(mailIntent, getString(R.string.select_email_client)));
		} catch (Exception localException) {
			Analytics.trackException(getActivity(), tag, localException, 0);
			
			Snackbar.make(((SettingsActivity)getActivity()).getCoordinatorLayout(), R.string.no_mail_client, Snackbar.LENGTH_SHORT).show();
		}
	}
}
