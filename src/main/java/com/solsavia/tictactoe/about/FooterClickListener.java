/*
 * Reaches the fragment through holder.adapter.fragment only at click time, so the holder's adapter
 * and footer must be set before any click.
 */
package com.solsavia.tictactoe.about;

import android.view.View;

/** Hands a tap on the studio footer to the fragment, which opens the studio link. */
class FooterClickListener implements View.OnClickListener {
    final FooterViewHolder holder;

    FooterClickListener(FooterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.fragment.onItemClick(v, holder.footer);
    }
}
