/*
 * A Parcelable entry with a name and a description, both empty at start. Both Parcel methods use
 * the name-then-description order, and CREATOR rebuilds an entry from a Parcel.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionItem extends AboutItem implements Parcelable {
    public final String kind = this.getClass().getSimpleName();
    public String name, description;

    public PermissionItem() {
        this.name = "";

        this.description = "";
    }

    public PermissionItem(Parcel source) {
        //call read from source to populate this object's field values
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name goes first; readFromParcel reads it first.
        dest.writeString(name);

        dest.writeString(description);
    }

    public void readFromParcel(Parcel source) {
        name = source.readString();

        description = source.readString();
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

    public static final Parcelable.Creator CREATOR = new PermissionItemCreator();
}
