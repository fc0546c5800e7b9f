/*
 * A Parcelable entry with name, role and contact strings, all empty at start. writeToParcel and
 * readFromParcel use the same name, role, contact order, and CREATOR rebuilds an entry from a
 * Parcel.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

public class DevInfoItem extends AboutItem implements Parcelable {
    public final String kind = this.getClass().getSimpleName();
    public String name, role, contact;

    public DevInfoItem() {
        this.name = "";

        this.role = "";
        this.contact = "";
    }

    public DevInfoItem(Parcel source) {
        //call read from source to populate this object's field values
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order name, role, contact must match readFromParcel.
        dest.writeString(name);

        dest.writeString(role);
        dest.writeString(contact);
    }

    public void readFromParcel(Parcel source) {
        // Reads in the order writeToParcel writes.
        name = source.readString();

        role = source.readString();
        contact = source.readString();
    }

    @Override
    public String toString() {
        // The name is the text form.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new DevInfoItemCreator();
}
