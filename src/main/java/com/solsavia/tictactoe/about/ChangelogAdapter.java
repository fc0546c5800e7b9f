package com.solsavia.tictactoe.about;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutHeader;
import com.solsavia.tictactoe.about.items.AboutItem;

import java.util.ArrayList;

/** A recycler view adapter for displaying changelog items */
public class ChangelogAdapter extends RecyclerView.Adapter {

    final ChangelogFragment fragment;
    private ArrayList items;
    private AboutItemClickListener clickListener;


    public ChangelogAdapter(ChangelogFragment fragment, ArrayList items, AboutItemClickListener clickListener) {
        super();
        this.fragment = fragment;
        this.items = items;
        this.clickListener = clickListener;
    }


    /**
     * Returns the live list, which saved state parcels directly.
     */
    public ArrayList getItems() {
        return items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions and change whenever the list changes.
        return position;
    }


    /**
     * View type 0 is an AboutHeader and 1 is everything else. onCreateViewHolder depends on these
     * values.
     */
    @Override
    public int getItemViewType(int position) {
        // Set the item view type to indicate it is a header or a regular item
        return (items.get(position) instanceof AboutHeader) ? 0 : 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder class follows view type, so headers bind to ChangelogHeaderHolder and everything
        // else to ChangelogItemHolder.
        if (holder instanceof ChangelogItemHolder) {
            ((ChangelogItemHolder)holder).bind((AboutItem)items.get(position));
        }
        else {
            ((ChangelogHeaderHolder)holder).bind((AboutHeader)items.get(position));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Non-header items must be ChangelogItem, since ChangelogItemHolder casts them in bind.
        if (viewType == 1) {
            // Inflate the list item layout and assign as the view for the view holder
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.about_list_item, parent, false);
            vh = new ChangelogItemHolder(this, v, this.clickListener);
        }
        else {
            // Inflate the header layout and assign as the view for the view holder
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.about_list_header, parent, false);
            vh = new ChangelogHeaderHolder(this, v);
        }

        return vh;
    }

}
