/*
 * Handles taps on a library card's action icon. It casts the holder's current item to LibraryItem
 * and opens that item's license dialog through the owning fragment.
 */
package com.solsavia.tictactoe.about;

import android.view.View;

import com.solsavia.tictactoe.about.items.LibraryItem;

class LibraryClickListener implements View.OnClickListener {

    final LibraryItemHolder holder;

    LibraryClickListener(LibraryItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.fragment.showLicenseDialog((LibraryItem)holder.item);
    }

}
