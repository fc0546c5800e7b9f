package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Translator row; name, language and credits start empty.
 */
public class TranslatorItem extends AboutItem implements Parcelable {
    public final String kind = this.getClass().getSimpleName();
    public String name, language, credits;

    public TranslatorItem() {
        this.name = "";

        this.language = "";
        this.credits = "";
    }

    public TranslatorItem(Parcel source) {
        //call read from source to populate this object's field values
        readFromParcel(source);
    }

    /**
     * The write order must match readFromParcel, or the fields swap values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);

        dest.writeString(language);
        dest.writeString(credits);
    }

    public void readFromParcel(Parcel source) {
        name = source.readString();

        language = source.readString();
        credits = source.readString();
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new TranslatorItemCreator();
}
