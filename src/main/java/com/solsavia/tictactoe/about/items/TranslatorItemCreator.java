/*
 * Rebuilds TranslatorItem objects from a Parcel through the TranslatorItem constructor and makes
 * typed arrays of the requested length.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

final class TranslatorItemCreator implements Parcelable.Creator {
    @Override
    public TranslatorItem createFromParcel(Parcel parcel) {
        return new TranslatorItem(parcel);
    }

    @Override
    public TranslatorItem[] newArray(int i) {
        return new TranslatorItem[i];
    }
}
