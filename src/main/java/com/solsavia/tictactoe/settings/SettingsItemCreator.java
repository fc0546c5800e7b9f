/*
 * Follows the same pattern for SettingsListItem: createFromParcel forwards to createItem, which
 * builds the item from the Parcel, and newArray returns a typed array of nulls of the given
 * length.
 */
package com.solsavia.tictactoe.settings;

import android.os.Parcel;
import android.os.Parcelable;

final class SettingsItemCreator implements Parcelable.Creator {
    public SettingsListItem createItem(Parcel in) {
        return new SettingsListItem(in);
    }

    public SettingsListItem[] newItemArray(int size) {
        return new SettingsListItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }
}
