/*
 * Rebuilds LibraryItem objects through their Parcel constructor and gives Parcelable typed arrays
 * of the requested size.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

final class LibraryItemCreator implements Parcelable.Creator {
    @Override
    public LibraryItem createFromParcel(Parcel in) {
        return new LibraryItem(in);
    }

    @Override
    public LibraryItem[] newArray(int size) {
        return new LibraryItem[size];
    }
}
