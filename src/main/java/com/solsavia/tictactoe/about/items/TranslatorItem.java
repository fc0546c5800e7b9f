/*
 * A Parcelable translator entry with language, author and link strings. writeToParcel and
 * readFromParcel use the same language, author, link order, and CREATOR rebuilds an entry from a
 * Parcel.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Translator row; language, author and link start empty.
 */
public class TranslatorItem extends AboutItem implements Parcelable {
    public final String kind = this.getClass().getSimpleName();
    public String language, author, link;

    public TranslatorItem() {
        this.language = "";

        this.author = "";
        this.link = "";
    }

    public TranslatorItem(Parcel source) {
        //call read from source to populate this object's field values
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order language, author, link must match readFromParcel.
        dest.writeString(language);

        dest.writeString(author);
        dest.writeString(link);
    }

    public void readFromParcel(Parcel source) {
        // Reads in the order writeToParcel writes.
        language = source.readString();

        author = source.readString();
        link = source.readString();
    }

    @Override
    public String toString() {
        // The language is the text form.
        return language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new TranslatorItemCreator();
}
