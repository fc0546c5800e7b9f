/*
 * Rebuilds ChangelogItem objects through their Parcel constructor and gives Parcelable typed
 * arrays of the requested size.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

final class ChangelogItemCreator implements Parcelable.Creator {
    @Override
    public ChangelogItem createFromParcel(Parcel in) {
        return new ChangelogItem(in);
    }

    @Override
    public ChangelogItem[] newArray(int size) {
        return new ChangelogItem[size];
    }
}
