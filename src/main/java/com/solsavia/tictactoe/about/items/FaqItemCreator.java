/*
 * Rebuilds FaqItem objects through their Parcel constructor and gives Parcelable typed arrays.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

final class FaqItemCreator implements Parcelable.Creator {
    @Override
    public FaqItem createFromParcel(Parcel in) {
        return new FaqItem(in);
    }

    @Override
    public FaqItem[] newArray(int size) {
        return new FaqItem[size];
    }
}
