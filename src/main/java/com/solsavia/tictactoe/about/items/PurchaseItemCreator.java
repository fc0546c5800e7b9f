/*
 * Rebuilds PurchaseItem objects through their Parcel constructor and gives Parcelable typed arrays
 * of the requested size.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

final class PurchaseItemCreator implements Parcelable.Creator {
    @Override
    public PurchaseItem createFromParcel(Parcel in) {
        return new PurchaseItem(in);
    }

    @Override
    public PurchaseItem[] newArray(int size) {
        return new PurchaseItem[size];
    }
}
