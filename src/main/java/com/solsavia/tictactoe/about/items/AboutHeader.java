/*
 * A Parcelable section header in the about list, holding a title and a section index.
 * writeToParcel writes the title then the index, and readFromParcel reads them back in the same
 * order. CREATOR rebuilds it through the Parcel constructor.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

public class AboutHeader extends AboutItem implements Parcelable {
    public final String kind = this.getClass().getSimpleName();
    public String title;
    public int sectionIndex;

    public AboutHeader() {
        this.title = "";

        // Starts at -1 rather than 0.
        this.sectionIndex = -1;
    }

    public AboutHeader(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match readFromParcel.
        dest.writeString(title);
        dest.writeInt(sectionIndex);
    }

    public void readFromParcel(Parcel source) {
        title = source.readString();
        sectionIndex = source.readInt();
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

    public static final Parcelable.Creator CREATOR = new AboutHeaderCreator();
}
