/*
 * Click handler for a donation row's action icon that passes the holder's current item, cast to
 * DonateItem, to the fragment's purchaseItem.
 */
package com.solsavia.tictactoe.inappbilling;

import android.view.View;

import com.solsavia.tictactoe.about.items.DonateItem;

class DonateClickListener implements View.OnClickListener {
    final AboutItemViewHolder holder;

    DonateClickListener(AboutItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.fragment.purchaseItem((DonateItem) holder.item);
    }
}
