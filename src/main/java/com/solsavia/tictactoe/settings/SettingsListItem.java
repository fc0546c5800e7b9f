/*
 * Child row of the settings list, holding a title and a sort order, and able to be rebuilt from a
 * Parcel.
 */
package com.solsavia.tictactoe.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry under a SettingsListHeader. Only title and order travel through a Parcel.
 */
public class SettingsListItem implements Parcelable {

//========================================================================
// Fields
//------------------------------------------------------------------------
	public String title;
	public int order;
	/**
	 * Computed per instance from the runtime class and not written to the Parcel.
	 */
	public final String tag=getClass().getSimpleName();
	/**
	 * The framework reads this static CREATOR field to recreate items, for example when a parent
	 * header's list is unparcelled.
	 */
	public static final Creator CREATOR=new SettingsItemCreator();

//========================================================================
// Creation & Destruction
//------------------------------------------------------------------------
	public SettingsListItem(Parcel in) {
		super();
		// Reads fields in the same order writeToParcel wrote them.
		readFromParcel(in);
	}

	public SettingsListItem(String title,int order) {
		super();
		this.title=title;
		this.order=order;
	}

//========================================================================
// Overrides (Object)
//------------------------------------------------------------------------
	@Override
	public String toString() {
		// Yields the title, or null if it was never set.
		return title;
	}

//========================================================================
// Overrides (Parcelable)
//------------------------------------------------------------------------
	@Override
	public int describeContents() {
		// Zero, because the item carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out,int flags) {
		// Write order must match readFromParcel: title, then order.
		out.writeString(title);
		out.writeInt(order);
	}

	public void readFromParcel(Parcel in) {
		title=in.readString();
		order=in.readInt();
	}

}
