/*
 * A Parcelable row with no data of its own, so nothing is written to or read from a Parcel. Its
 * text form is a fixed label.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

public class SkytraitFooter extends AboutItem implements Parcelable {
    public final String kind = this.getClass().getSimpleName();

    public SkytraitFooter() {
    }

    public SkytraitFooter(Parcel source) {
        //call read from source to populate this object's field values
        readFromParcel(source);
    }

    /**
     * Writes nothing, which matches readFromParcel reading nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public void readFromParcel(Parcel source) {
    }

    @Override
    public String toString() {
        // Fixed label; it does not depend on any field.
        return "Acmesoft";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new SkytraitFooterCreator();
}
