/*
 * Rebuilds PermissionItem objects through their Parcel constructor and gives Parcelable typed
 * arrays of the requested size.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

final class PermissionItemCreator implements Parcelable.Creator {
    @Override
    public PermissionItem createFromParcel(Parcel in) {
        return new PermissionItem(in);
    }

    @Override
    public PermissionItem[] newArray(int size) {
        return new PermissionItem[size];
    }
}
