/*
 * A Parcelable entry with title, description and price strings, all empty at start. The price is a
 * string, not a number. Both Parcel methods use the same title, description, price order, and
 * CREATOR rebuilds an entry from a Parcel.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseItem extends AboutItem implements Parcelable {
    public final String kind = this.getClass().getSimpleName();
    public String title, description, price;

    public PurchaseItem() {
        this.title = "";

        this.description = "";
        this.price = "";
    }

    public PurchaseItem(Parcel source) {
        //call read from source to populate this object's field values
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order title, description, price must match readFromParcel.
        dest.writeString(title);

        dest.writeString(description);
        dest.writeString(price);
    }

    public void readFromParcel(Parcel source) {
        // Reads in the order writeToParcel writes.
        title = source.readString();

        description = source.readString();
        price = source.readString();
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

    public static final Parcelable.Creator CREATOR = new PurchaseItemCreator();
}
