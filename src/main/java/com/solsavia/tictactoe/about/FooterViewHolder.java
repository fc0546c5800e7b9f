/*
 * Holds the footer row: the click listener is attached once in the constructor, and bind only
 * records which footer the row shows.
 */
package com.solsavia.tictactoe.about;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solsavia.tictactoe.about.items.SkytraitFooter;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    final AboutAdapter adapter;
    public SkytraitFooter footer;
    public View rootView;

    public FooterViewHolder(AboutAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        // Clicks anywhere on the row view go to FooterClickListener with this holder.
        rootView.setOnClickListener(new FooterClickListener(this));
    }

    public void bind(SkytraitFooter footer){
        this.footer = footer;
    }
}
