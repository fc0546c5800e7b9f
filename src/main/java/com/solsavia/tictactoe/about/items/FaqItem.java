/*
 * A Parcelable FAQ entry with a question and its answer text, both empty at start. Both Parcel
 * methods use the question-then-text order. AboutItemViewHolder shows these two fields.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcel;
import android.os.Parcelable;

public class FaqItem extends AboutItem implements Parcelable {
    public final String kind = this.getClass().getSimpleName();
    public String question, text;

    public FaqItem() {
        this.question = "";

        this.text = "";
    }

    public FaqItem(Parcel source) {
        //call read from source to populate this object's field values
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The question goes first; readFromParcel reads it first.
        dest.writeString(question);

        dest.writeString(text);
    }

    public void readFromParcel(Parcel source) {
        question = source.readString();

        text = source.readString();
    }

    @Override
    public String toString() {
        // The question is the text form.
        return question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new FaqItemCreator();
}
