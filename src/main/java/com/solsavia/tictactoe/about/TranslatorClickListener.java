/*
 * Handles taps on a translator card's action icon. It casts the holder's current item to
 * TranslatorItem and opens that item's link through the owning fragment.
 */
package com.solsavia.tictactoe.about;

import android.view.View;

import com.solsavia.tictactoe.about.items.TranslatorItem;

class TranslatorClickListener implements View.OnClickListener {

    final LibraryItemHolder holder;

    TranslatorClickListener(LibraryItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.fragment.openTranslatorLink((TranslatorItem) holder.item);
    }
}
