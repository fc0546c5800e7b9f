/*
 * Adapts a list of parsed about items for a RecyclerView, mixing header rows and card rows.
 * getItemViewType returns 0 for AboutHeader entries and 1 for anything else. onCreateViewHolder
 * inflates the header or list-item layout to match that type, and onBindViewHolder checks the
 * holder class to bind the entry at that position. Card holders get the shared click listener, and
 * every holder keeps this adapter so it can reach the owning fragment.
 */
package com.solsavia.tictactoe.about;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutHeader;
import com.solsavia.tictactoe.about.items.AboutItem;

import java.util.ArrayList;

public class LibrariesAdapter extends RecyclerView.Adapter {

    final LibrariesFragment fragment;
    private ArrayList items;
    private AboutItemClickListener clickListener;


    public LibrariesAdapter(LibrariesFragment fragment, ArrayList items, AboutItemClickListener clickListener) {
        super();
        this.fragment = fragment;
        this.items = items;
        this.clickListener = clickListener;
    }


    /**
     * Returns the held list itself, not a copy, and LibrariesFragment saves it as a parcelable
     * list when its state is saved.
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
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Set the item view type to indicate it is a header or a regular item
        return (items.get(position) instanceof AboutHeader) ? 0 : 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 1 always creates a LibraryItemHolder, so any other holder is cast as a
        // LibraryHeaderHolder and given the entry as an AboutHeader.
        if (holder instanceof LibraryItemHolder) {
            ((LibraryItemHolder)holder).bind((AboutItem)items.get(position));
        }
        else {
            ((LibraryHeaderHolder)holder).bind((AboutHeader)items.get(position));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == 1) {
            // Inflate the list item layout and assign as the view for the view holder
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.about_list_item, parent, false);
            vh = new LibraryItemHolder(this, v, this.clickListener);
        }
        else {
            // Inflate the header layout and assign as the view for the view holder
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.about_list_header, parent, false);
            vh = new LibraryHeaderHolder(this, v);
        }

        return vh;
    }

}
