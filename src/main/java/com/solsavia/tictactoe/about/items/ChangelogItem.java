/*
 * A Parcelable changelog entry made of five strings: title, link, date, summary and changes. They
 * start empty and go to a Parcel in a fixed order that readFromParcel follows exactly. CREATOR
 * rebuilds an entry from a Parcel.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangelogItem extends AboutItem implements Parcelable {
    /**
     * Holds the same value as the inherited typeName.
     */
    public final String kind = this.getClass().getSimpleName();
    public String title, link, date, summary, changes;

    public ChangelogItem() {
        this.title = "";

        this.link = "";
        this.date = "";
        this.summary = "";
        this.changes = "";
    }

    public ChangelogItem(Parcel source) {
        //call read from source to populate this object's field values
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order title, link, date, summary, changes; a new field must be added here and in
        // readFromParcel at the same position.
        dest.writeString(title);

        dest.writeString(link);
        dest.writeString(date);
        dest.writeString(summary);
        dest.writeString(changes);
    }

    public void readFromParcel(Parcel source) {
        // Reads in the same order writeToParcel writes.
        title = source.readString();

        link = source.readString();
        date = source.readString();
        summary = source.readString();
        changes = source.readString();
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

    public static final Parcelable.Creator CREATOR = new ChangelogItemCreator();
}
