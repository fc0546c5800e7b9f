/*
 * Abstract base for about-list rows; each instance stores its concrete class's simple name in
 * typeName.
 */
package com.solsavia.tictactoe.about.items;

import android.os.Parcelable;

public abstract class AboutItem implements Parcelable {
    public final String typeName = this.getClass().getSimpleName();

    public AboutItem() {
    }
}
