/*
 * Sends a tap on a contact card's action icon straight to the fragment's handleDevInfoItem with
 * the holder's current item.
 */
package com.solsavia.tictactoe.about;

import android.view.View;

class DevInfoActionListener implements View.OnClickListener {
    final DevInfoViewHolder holder;

    DevInfoActionListener(DevInfoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.fragment.handleDevInfoItem(holder.item);
    }
}
