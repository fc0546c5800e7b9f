/*
 * Rebuilds SkytraitFooter objects from a Parcel through the SkytraitFooter constructor and makes
 * typed arrays of the requested length.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

final class SkytraitFooterCreator implements Parcelable.Creator {
    @Override
    public SkytraitFooter createFromParcel(Parcel parcel) {
        return new SkytraitFooter(parcel);
    }

    @Override
    public SkytraitFooter[] newArray(int i) {
        return new SkytraitFooter[i];
    }
}
