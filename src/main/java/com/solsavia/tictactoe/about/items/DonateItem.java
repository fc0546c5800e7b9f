/*
 * A Parcelable entry with title, description and amount strings, all empty at start. The amount is
 * a string, not a number. Both Parcel methods use the same title, description, amount order, and
 * CREATOR rebuilds an entry from a Parcel.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

public class DonateItem extends AboutItem implements Parcelable {
    public final String kind = this.getClass().getSimpleName();
    public String title, description, amount;

    public DonateItem() {
        this.title = "";

        this.description = "";
        this.amount = "";
    }

    public DonateItem(Parcel source) {
        //call read from source to populate this object's field values
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order title, description, amount must match readFromParcel.
        dest.writeString(title);

        dest.writeString(description);
        dest.writeString(amount);
    }

    public void readFromParcel(Parcel source) {
        // Reads in the order writeToParcel writes.
        title = source.readString();

        description = source.readString();
        amount = source.readString();
    }

    @Override
    public String toString() {
        // The title is the text form.
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new DonateItemCreator();
}
