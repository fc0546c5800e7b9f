package com.solsavia.tictactoe.about;

import android.view.View;

import com.solsavia.tictactoe.about.items.AboutItem;

// This interface handles click events for a recycler view
public interface AboutItemClickListener {

    /**
     * Receives the tapped view and the item bound to its holder.
     */
    void onItemClick(View view, AboutItem aboutItem);

}
