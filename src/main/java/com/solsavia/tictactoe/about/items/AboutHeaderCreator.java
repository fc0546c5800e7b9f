/*
 * Rebuilds AboutHeader objects through their Parcel constructor and gives Parcelable typed arrays
 * of the requested size.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

final class AboutHeaderCreator implements Parcelable.Creator {
    @Override
    public AboutHeader createFromParcel(Parcel in) {
        return new AboutHeader(in);
    }

    @Override
    public AboutHeader[] newArray(int size) {
        return new AboutHeader[size];
    }
}
