/*
 * Adapts a mixed list of headers and purchase or donation rows to a RecyclerView by picking one of
 * two layouts per position and binding each row through its own view holder. The list is held by
 * reference, so when the fragment walks getItems it sees the same objects the rows display.
 * Holders reach the fragment through this adapter to read purchase state and to start purchases.
 */
package com.solsavia.tictactoe.inappbilling;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.AboutItemClickListener;
import com.solsavia.tictactoe.about.items.AboutHeader;
import com.solsavia.tictactoe.about.items.AboutItem;

import java.util.ArrayList;

public class AboutAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose entries are cast at each position to AboutHeader or AboutItem, so an entry of
     * any other type fails when it is bound.
     */
    private ArrayList items;
    private AboutItemClickListener listener;
    final InAppMarketFragment fragment;

    public AboutAdapter(InAppMarketFragment fragment, ArrayList items, AboutItemClickListener listener) {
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
        // The position is the id, so ids shift if entries are inserted or removed.
        return (position);
    }

    // 0 for headers, 1 for items
    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof AboutHeader) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AboutItemViewHolder) {
            ((AboutItemViewHolder) viewHolder).bind((AboutItem) items.get(position));
        } else {
            ((AboutHeaderViewHolder) viewHolder).bind((AboutHeader) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View layout;
        RecyclerView.ViewHolder holder;
        // getItemViewType returns 1 for any non-header entry; any other value builds a header
        // holder.
        if (type == 1) {
            layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.about_list_item, viewGroup, false);
            holder = new AboutItemViewHolder(this, layout, listener);
        } else {
            layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.about_list_header, viewGroup, false);
            holder = new AboutHeaderViewHolder(this, layout);
        }
        return (holder);
    }
}
