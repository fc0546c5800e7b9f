/*
 * Rebuilds SettingsListHeader objects from a Parcel for the raw Parcelable.Creator interface: each
 * overridden method delegates to a typed helper, and newArray returns an array of nulls of the
 * requested size.
 */
package com.solsavia.tictactoe.settings;

import android.os.Parcel;
import android.os.Parcelable;

final class SettingsHeaderCreator implements Parcelable.Creator {
    public SettingsListHeader createHeader(Parcel in) {
        return new SettingsListHeader(in);
    }

    public SettingsListHeader[] newHeaderArray(int size) {
        return new SettingsListHeader[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createHeader(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newHeaderArray(size);
    }
}
