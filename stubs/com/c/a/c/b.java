package com.c.a.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the expandable RecyclerView library's parent view holder (not served). A tap
 * expands or collapses the parent through the adapter that made the holder.
 */
public abstract class b extends RecyclerView.ViewHolder implements View.OnClickListener {

    // Set by the adapter that created this holder
    public com.c.a.a.a adapter;

    public b(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    // Shows the given expanded state at once (called on bind and on each tap)
    public void a(boolean expanded) {
    }

    // Called after a tap has toggled the parent, with the state it had before the tap
    public void b(boolean wasExpanded) {
    }

    @Override
    public void onClick(View view) {
        if (adapter != null) {
            adapter.toggle(this);
        }
    }
}
