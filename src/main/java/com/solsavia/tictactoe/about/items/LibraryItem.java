package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

public class LibraryItem extends AboutItem implements Parcelable {
    public final String kind = this.getClass().getSimpleName();
    public String name, author, url, copyright, license;

    public LibraryItem() {
        this.name = "";

        this.author = "";
        this.url = "";
        this.copyright = "";
        this.license = "";
    }

    public LibraryItem(Parcel source) {
        //call read from source to populate this object's field values
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);

        dest.writeString(author);
        dest.writeString(url);
        dest.writeString(copyright);
        dest.writeString(license);
    }

    public void readFromParcel(Parcel source) {
        // Reads in the order writeToParcel writes.
        name = source.readString();

        author = source.readString();
        url = source.readString();
        copyright = source.readString();
        license = source.readString();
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

    public static final Parcelable.Creator CREATOR = new LibraryItemCreator();
}
