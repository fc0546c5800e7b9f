package com.c.a.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the expandable RecyclerView library's child view holder (not served).
 */
public abstract class a extends RecyclerView.ViewHolder {

    public a(View itemView) {
        super(itemView);
    }
}
