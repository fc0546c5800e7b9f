/*
 * Row holder that shows an AboutHeader's title in a list. bind stores the header and copies its
 * title into the title view, and the holder keeps the FaqFragment it was created for.
 */
package com.solsavia.tictactoe.about;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutHeader;

public class AboutHeaderHolder extends RecyclerView.ViewHolder {
    final FaqFragment owner;

    public AboutHeader header;
    public TextView titleView;
    /**
     * Hides the inherited itemView with the same root view passed to the constructor.
     */
    public View      itemView;

    public AboutHeaderHolder(FaqFragment owner, View view) {
        super(view);

        this.owner = owner;

        titleView = (TextView) view.findViewById(R.id.title);
        itemView = view;
    }

    public void bind(AboutHeader header) {
        this.header = header;

        titleView.setText(this.header.title);
    }
}
