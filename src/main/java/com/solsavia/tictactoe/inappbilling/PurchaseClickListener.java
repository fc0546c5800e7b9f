/*
 * Click handler for a purchase row's action icon that passes the holder's current item, cast to
 * PurchaseItem, to the fragment's purchaseItem.
 */
package com.solsavia.tictactoe.inappbilling;

import android.view.View;

import com.solsavia.tictactoe.about.items.PurchaseItem;

class PurchaseClickListener implements View.OnClickListener {
    final AboutItemViewHolder holder;

    PurchaseClickListener(AboutItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.fragment.purchaseItem((PurchaseItem) holder.item);
    }
}
