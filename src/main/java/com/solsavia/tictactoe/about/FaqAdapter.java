/*
 * Feeds a RecyclerView from a list of FAQ rows supplied by the caller, using a header layout or an
 * item layout for each row. getItemViewType classifies a row, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the row to the type that holder expects.
 * Item holders receive the click listener and header holders receive the fragment. The fragment
 * also reads the live list back through getItems when it saves state.
 */
package com.solsavia.tictactoe.about;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutHeader;
import com.solsavia.tictactoe.about.items.AboutItem;

import java.util.ArrayList;

/**
 * Adapter for the FAQ list. Rows must be AboutHeader or FaqItem, because the item holder casts
 * every other row to FaqItem.
 */
public class FaqAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Package-visible so holders and click listeners in this package can reach the fragment, as
     * FooterClickListener does through holder.adapter.fragment.
     */
    final FaqFragment fragment;

    /**
     * Held by reference, not copied, so the fragment's saved list and the adapter's rows are one
     * object.
     */
    private ArrayList items;

    private AboutItemClickListener listener;

    public FaqAdapter(FaqFragment fragment, ArrayList items, AboutItemClickListener listener) {
        this.fragment = fragment;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy, and the fragment saves it into instance state.
     */
    public ArrayList getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so a row's id changes when it moves.
        return pos;
    }

    /**
     * 0 marks AboutHeader rows and 1 marks every other row; onCreateViewHolder builds a header
     * holder for any type other than 1.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an AboutHeader becomes an item row.
        if (items.get(position) instanceof AboutHeader){
            return TYPE_HEADER;
        }else{
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // Picks the holder by its class, which follows viewType in onCreateViewHolder. Both checks
        // must stay in agreement.
        if (holder instanceof AboutItemViewHolder){
            ((AboutItemViewHolder)holder).bind((AboutItem) items.get(pos));
        }else {
            ((AboutHeaderHolder)holder).bind((AboutHeader) items.get(pos));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        ViewHolder holder;

        if (viewType == TYPE_ITEM){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.about_list_item, parent, false);
            holder = new AboutItemViewHolder(this, v, listener);
        }else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.about_list_header, parent, false);
            holder = new AboutHeaderHolder(fragment, v);
        }

        return holder;
    }
}
