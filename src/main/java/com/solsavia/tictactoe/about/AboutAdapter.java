/*
 * Feeds the about screen's RecyclerView from a list of AboutItem objects and maps each item to one
 * of three row kinds: a header, a developer contact card or a footer. getItemViewType picks a
 * number from the item's class. onCreateViewHolder inflates a layout and holder for that number,
 * and onBindViewHolder hands the item to whichever holder type it received. The list is shared by
 * reference with whoever built it, so AboutFragment can save it through getItems. Only the contact
 * card holders get the click listener.
 */
package com.solsavia.tictactoe.about;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutHeader;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.DevInfoItem;
import com.solsavia.tictactoe.about.items.SkytraitFooter;

import java.util.ArrayList;

public class AboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so the view holders can reach the fragment's resources, activity and
     * getIconForLink through their adapter reference.
     */
    final AboutFragment fragment;
    private ArrayList<AboutItem> items;
    private AboutItemClickListener clickListener;

    public AboutAdapter(AboutFragment fragment,
                        ArrayList<AboutItem> items,
                        AboutItemClickListener clickListener) {
        this.fragment = fragment;
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Returns the same list the adapter displays, not a copy; AboutFragment writes it into its
     * saved state bundle.
     */
    public ArrayList<AboutItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The id is just the position, so it names a slot in the list rather than a particular item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for AboutHeader, 1 for DevInfoItem and 2 for anything else; these numbers must
        // match the branches in onCreateViewHolder.
        return items.get(position) instanceof AboutHeader ? 0 : items.get(position) instanceof DevInfoItem ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which follows from the view type. Any item that is
        // neither a header nor a contact card falls into the last branch and is cast to
        // SkytraitFooter, so the list may only hold those three kinds.
        if (holder instanceof DevInfoViewHolder) {
            ((DevInfoViewHolder) holder).bind((DevInfoItem) items.get(position));
        } else if(holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindHeader((AboutHeader) items.get(position));
        }else{
            ((FooterViewHolder) holder).bind((SkytraitFooter) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 1) {
            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.about_list_item, parent, false);
            // Only contact cards receive the click listener; footer and header holders get just
            // the adapter.
            holder = new DevInfoViewHolder(this, itemView, clickListener);
        } else if(viewType == 2){
            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.skytrait_logo, parent, false);
            holder = new FooterViewHolder(this, itemView);
        } else{
            // Any view type other than 1 or 2 gets the header layout, which is where 0 lands.
            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.about_list_header, parent, false);
            holder = new HeaderViewHolder(this, itemView);
        }
        return holder;
    }
}
