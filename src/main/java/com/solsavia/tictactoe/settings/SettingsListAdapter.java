/*
 * Feeds the expandable settings list, with headers as parent rows and their items as child rows.
 * The library calls the create and bind hooks, which forward to public methods. Those methods
 * inflate a row layout, wrap it in a ripple layout timed from resources, and build view holders
 * wired to the fragment and to the click listeners held here.
 */
package com.solsavia.tictactoe.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.solsavia.tictactoe.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsListAdapter extends ExpandableRecyclerAdapter {

	private LayoutInflater inflater;

	public ArrayList items;

	/**
	 * Listeners are handed to each holder as it is created, so replacing a field only affects
	 * holders created afterwards.
	 */
	public OnSettingsListItemClickListener itemListener;

	public OnSettingsListHeaderClickListener headerListener;

	/**
	 * Supplies resources and the activity for ripple timing and color, and is passed to every view
	 * holder.
	 */
	final SettingsListFragment fragment;
	
	public SettingsListAdapter(SettingsListFragment fragment, Context context, List headers, OnSettingsListItemClickListener itemListener, OnSettingsListHeaderClickListener headerListener) {
		super(headers);

		this.fragment = fragment;
		this.headerListener = headerListener;
		
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException here.
		items = (ArrayList) headers;

		inflater = LayoutInflater.from(context);
		this.itemListener = itemListener;
	}

	@Override
	public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
		return createHeaderViewHolder(parentViewGroup);
	}

	@Override
	public void onBindParentViewHolder(ParentViewHolder holder, int position, ParentListItem header) {
		// The cast holds because onCreateParentViewHolder only creates SettingsHeaderViewHolder;
		// the header must likewise be a SettingsListHeader.
		bindHeaderViewHolder((SettingsHeaderViewHolder) holder, position, header);
	}

	public void bindHeaderViewHolder(SettingsHeaderViewHolder holder, int position, ParentListItem header) {
		holder.bind((SettingsListHeader)header);
	}

	@Override
	public void onBindChildViewHolder(ChildViewHolder holder, int position, Object item) {
		// Child rows always come from onCreateChildViewHolder as SettingsItemViewHolder, and items
		// must be SettingsListItem for the cast in bindItemViewHolder.
		bindItemViewHolder((SettingsItemViewHolder) holder, position, item);
	}

	public void bindItemViewHolder(SettingsItemViewHolder holder, int position, Object item) {
		holder.bind((SettingsListItem)item);
	}

	@Override
	public ChildViewHolder onCreateChildViewHolder(ViewGroup parentViewGroup) {
		return createItemViewHolder(parentViewGroup);
	}

	public SettingsHeaderViewHolder createHeaderViewHolder(ViewGroup parentViewGroup) {
		// attachToRoot is false because the RecyclerView attaches rows itself; the parent is still
		// passed so the row root's layout params are resolved.
		View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.settings_list_header, parentViewGroup, false);
		// The built ripple layout, rather than the inflated view, is what the holder receives.
		com.dranevia.RippleLayout rippledView = new com.dranevia.RippleBuilder(view)
				.setRippleDuration(fragment.getResources().getInteger(R.integer.ripple_duration))
				.setRippleFadeDuration(fragment.getResources().getInteger(R.integer.ripple_fade_duration))
				.setRippleOverlay(false)
				.setRippleHover(true)
				.setDefaultRippleAlpha(0.05f)
				.setRippleColor(android.support.v4.content.ContextCompat.getColor(fragment.getActivity(), R.color.ripple))
				.setRippleDelayClick(true)
				.build();

		return new SettingsHeaderViewHolder(fragment, rippledView, headerListener);
	}

	public SettingsItemViewHolder createItemViewHolder(ViewGroup parentViewGroup) {
		// Same ripple setup as header rows; only the row layout and the listener differ.
		View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.settings_list_item, parentViewGroup, false);
		com.dranevia.RippleLayout rippledView = new com.dranevia.RippleBuilder(view)
				.setRippleDuration(fragment.getResources().getInteger(R.integer.ripple_duration))
				.setRippleFadeDuration(fragment.getResources().getInteger(R.integer.ripple_fade_duration))
				.setRippleOverlay(false)
				.setRippleHover(true)
				.setDefaultRippleAlpha(0.05f)
				.setRippleColor(android.support.v4.content.ContextCompat.getColor(fragment.getActivity(), R.color.ripple))
				.setRippleDelayClick(true)
				.build();

		return new SettingsItemViewHolder(fragment, rippledView, itemListener);
	}
}
