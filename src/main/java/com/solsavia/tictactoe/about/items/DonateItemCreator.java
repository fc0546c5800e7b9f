/*
 * Rebuilds DonateItem objects through their Parcel constructor and gives Parcelable typed arrays
 * of the requested size.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

final class DonateItemCreator implements Parcelable.Creator {
    @Override
    public DonateItem createFromParcel(Parcel in) {
        return new DonateItem(in);
    }

    @Override
    public DonateItem[] newArray(int size) {
        return new DonateItem[size];
    }
}
