package com.solsavia.tictactoe.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry under a SettingsListHeader. Only title and iconRes travel through a Parcel.
 */
public class SettingsListItem implements Parcelable {

//========================================================================
// Fields
//------------------------------------------------------------------------
	public String title;
	public int iconRes;
	public final String tag=getClass().getSimpleName();
	public static final Creator CREATOR=new SettingsItemCreator();

//========================================================================
// Creation & Destruction
//------------------------------------------------------------------------
	public SettingsListItem(Parcel in) {
		super();
		readFromParcel(in);
	}

	public SettingsListItem(String title,int iconRes) {
		super();
		this.title=title;
		this.iconRes=iconRes;
	}

//========================================================================
// Overrides (Object)
//------------------------------------------------------------------------
	@Override
	public String toString() {
		return title;
	}

//========================================================================
// Overrides (Parcelable)
//------------------------------------------------------------------------
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out,int flags) {
		// Write order must match readFromParcel: title, then iconRes.
		out.writeString(title);
		out.writeInt(iconRes);
	}

	public void readFromParcel(Parcel in) {
		title=in.readString();
		iconRes=in.readInt();
	}

}
