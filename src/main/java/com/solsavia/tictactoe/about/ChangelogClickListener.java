package com.solsavia.tictactoe.about;

import android.view.View;

/** Listens for taps on the changelog download action */
class ChangelogClickListener implements View.OnClickListener {

    /**
     * Reads holder.item when tapped, so a recycled holder opens the entry bound most recently.
     */
    final ChangelogItemHolder holder;

    ChangelogClickListener(ChangelogItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.fragment.openChangelog(holder.item);
    }

}
