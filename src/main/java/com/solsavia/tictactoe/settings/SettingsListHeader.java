/*
 * Parent row for the expandable settings list, holding a title, an icon resource, a sort order and
 * child SettingsListItem entries, and able to pass through a Parcel.
 */
package com.solsavia.tictactoe.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.ArrayList;
import java.util.List;

public class SettingsListHeader implements Parcelable, ParentListItem {

//========================================================================
// Fields
//------------------------------------------------------------------------
	public ArrayList items;
	public int iconRes;
	public int order;
	public String title;
	public final String tag=getClass().getSimpleName();
	/**
	 * The framework looks up this static CREATOR field when rebuilding instances from a Parcel.
	 */
	public static final Creator CREATOR=new SettingsHeaderCreator();

//========================================================================
// Creation & Destruction
//------------------------------------------------------------------------
	public SettingsListHeader(Parcel in) {
		super();
		readFromParcel(in);
	}

	public SettingsListHeader(String title,int iconRes,int order) {
		super();
		// Starts with an empty child list, and callers add children through the public items
		// field.
		items=new ArrayList<SettingsListItem>();
		this.title=title;
		this.iconRes=iconRes;
		this.order=order;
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
		// Field order must match readFromParcel exactly: title, iconRes, items, order.
		out.writeString(title);
		out.writeInt(iconRes);

		out.writeList(items);
		out.writeInt(order);
	}

	public void readFromParcel(Parcel in) {

		title=in.readString();
		iconRes=in.readInt();
		// A class loader is needed so the list's SettingsListItem elements can be rebuilt from the
		// Parcel.
		items=in.readArrayList(SettingsListHeader.class.getClassLoader());
		order=in.readInt();
	}

	@Override
	public List getChildItemList() {
		// Returns the live list, not a copy.
		return items;
	}

	@Override
	public boolean isInitiallyExpanded() {
		// Every header starts collapsed.
		return false;
	}
}
