/*
 * Adapts the permissions list, a raw ArrayList mixing AboutHeader and AboutItem entries, to a
 * RecyclerView. getItemViewType returns 0 for a header and 1 otherwise. onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder picks the bind call by holder
 * class.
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

public class PermissionsAdapter extends RecyclerView.Adapter {
    final PermissionsFragment fragment;

    /**
     * The same list object the fragment saves in onSaveInstanceState through getItems.
     */
    private ArrayList items;
    private AboutItemClickListener listener;

    public PermissionsAdapter(PermissionsFragment fragment, ArrayList items, AboutItemClickListener listener) {
        super();

        this.fragment = fragment;
        this.items = items;
        this.listener = listener;
    }

    public ArrayList getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes if it moves.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.items.get(position) instanceof AboutHeader) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Choosing by holder class matches the view type, because onCreateViewHolder builds a
        // PermissionItemHolder only for type 1.
        if (holder instanceof PermissionItemHolder) { //if view type = 1
            ((PermissionItemHolder) holder).bind((AboutItem) this.items.get(position));
        } else {
            ((PermissionHeaderHolder) holder).bind((AboutHeader) this.items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Inflating with the parent but without attaching gives the row the RecyclerView's
            // layout parameters; the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.about_list_item, parent, false);
            return new PermissionItemHolder(this, view, listener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.about_list_header, parent, false);
            return new PermissionHeaderHolder(this.fragment, view);
        }
    }
}
