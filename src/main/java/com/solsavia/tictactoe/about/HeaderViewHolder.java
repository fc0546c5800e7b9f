/*
 * Holds a section header row, looking up its title view once and setting the header's title text
 * on each bind.
 */
package com.solsavia.tictactoe.about;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutHeader;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    final AboutAdapter adapter;
    public AboutHeader header;
    public View rootView;
    public TextView titleView;

    public HeaderViewHolder(AboutAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.title);
        rootView = view;
    }

    /**
     * Keeps the header for later reads and overwrites the title text, so a recycled holder shows
     * only the current header.
     */
    public void bindHeader(AboutHeader header){
        this.header = header;
        titleView.setText(this.header.title);
    }
}
