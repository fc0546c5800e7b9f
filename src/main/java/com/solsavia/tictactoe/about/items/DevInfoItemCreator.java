/*
 * Rebuilds DevInfoItem objects through their Parcel constructor and gives Parcelable typed arrays
 * of the requested size.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

final class DevInfoItemCreator implements Parcelable.Creator {
    @Override
    public DevInfoItem createFromParcel(Parcel in) {
        return new DevInfoItem(in);
    }

    @Override
    public DevInfoItem[] newArray(int size) {
        return new DevInfoItem[size];
    }
}
